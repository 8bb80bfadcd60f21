package quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sign-up reply. Every field is optional; a missing Success reads as 0, a missing string as null.
 */
@Root(name = "NewApplicantResult", strict = false)
public class NewApplicantResultData {
    @Element(name = "Success", required = false)
    private int success;
    /**
     * A refusal of a repeated sign-up carries the Message "Duplicate Submittion".
     */
    @Element(name = "Message", required = false)
    private String message;
    @Element(name = "Reason", required = false)
    private String reason;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
