package quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * NewApplicant response envelope. strict=false skips every child except Body, which may still be null.
 */
@Root(name = "Envelope", strict = false)
public class NewApplicantResponseEnvelope {
    @Element(name = "Body", required = false)
    private NewApplicantResponseBody newApplicantResponseBody;

    public NewApplicantResponseBody getNewApplicantResponseBody() {
        return newApplicantResponseBody;
    }

    public void setNewApplicantResponseBody(NewApplicantResponseBody newApplicantResponseBody) {
        this.newApplicantResponseBody = newApplicantResponseBody;
    }
}
