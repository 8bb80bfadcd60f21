/*
 * Holds the outcome of an UpdateCardHolderInfo call: Simple XML fills the annotated private fields
 * directly, and callers read them through the getters.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Update reply. Unknown children are skipped; a missing Success reads as 0.
 */
@Root(name = "UpdateCardHolderInfoResult", strict = false)
public class UpdateCardHolderInfoResult {
    /**
     * An int has no null, so an absent Success and a Success of 0 read the same.
     */
    @Element(name = "Success", required = false)
    private int success;
    @Element(name = "Reason", required = false)
    private String reason;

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
}
