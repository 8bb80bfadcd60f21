/*
 * Carries the appDeletionResult reply: Simple XML sets the annotated field for each child element
 * whose name matches, and leaves the other fields untouched.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Deletion reply. Every field is optional; a missing Success reads as 0.
 */
@Root(name = "appDeletionResult", strict = false)
public class DeleteAccountResultData {
    @Element(name = "Success", required = false)
    private int success;
    /**
     * Reason and Message are separate elements in separate fields, so a reply may carry either,
     * both or neither, and each absent one stays null.
     */
    @Element(name = "Reason", required = false)
    private String reason;
    @Element(name = "Message", required = false)
    private String message;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
