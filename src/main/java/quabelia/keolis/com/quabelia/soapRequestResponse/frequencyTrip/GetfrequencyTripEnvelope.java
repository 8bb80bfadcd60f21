package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * GetfrequencyTrip request envelope. It declares the soap, xsi and xsd prefixes that the literal
 * "soap:" names of the envelope and its body need.
 */
@Root(name = "soap:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
public class GetfrequencyTripEnvelope {
    @Element(name = "soap:Body")
    private GetfrequencyTripBody getfrequencyTripBody;

    public GetfrequencyTripBody getGetfrequencyTripBody() {
        return getfrequencyTripBody;
    }

    public void setGetfrequencyTripBody(GetfrequencyTripBody getfrequencyTripBody) {
        this.getfrequencyTripBody = getfrequencyTripBody;
    }
}
