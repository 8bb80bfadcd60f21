package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * appDeletion response envelope. strict=false skips every child except Body, which may still be null.
 */
@Root(name = "Envelope", strict = false)
public class DeleteAccountResponseEnvelope {
    @Element(name = "Body", required = false)
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
