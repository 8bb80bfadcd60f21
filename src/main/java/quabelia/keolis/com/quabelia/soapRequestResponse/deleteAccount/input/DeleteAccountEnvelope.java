package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * appDeletion request envelope. It declares the soap, xsi and xsd prefixes that the literal
 * "soap:" names of the envelope and its body need.
 */
@Root(name = "soap:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
public class DeleteAccountEnvelope {
    @Element(name = "soap:Body")
    private DeleteAccountBody body;

    public DeleteAccountBody getBody() {
        return body;
    }

    public void setBody(DeleteAccountBody body) {
        this.body = body;
    }
}
