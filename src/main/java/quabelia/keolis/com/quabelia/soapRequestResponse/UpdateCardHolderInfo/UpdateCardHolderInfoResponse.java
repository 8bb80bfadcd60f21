/*
 * Middle layer of the update reply: it unwraps UpdateCardHolderInfoResponse to reach
 * UpdateCardHolderInfoResult, and skips unknown siblings because strict is false.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "UpdateCardHolderInfoResponse",strict = false)
public class UpdateCardHolderInfoResponse {
    /**
     * This is optional, so callers must handle a null result when the reply carries no result
     * element.
     */
    @Element(name = "UpdateCardHolderInfoResult",required = false)
    private UpdateCardHolderInfoResult result;

    public UpdateCardHolderInfoResult getResult() {
        return result;
    }

    public void setResult(UpdateCardHolderInfoResult result) {
        this.result = result;
    }
}
