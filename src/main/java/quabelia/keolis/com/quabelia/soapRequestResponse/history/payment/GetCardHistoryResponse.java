/*
 * Middle layer of the card-history reply, sitting between Body and GetCardHistoryResult.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="GetCardHistoryResponse")
public class GetCardHistoryResponse {
    /**
     * Optional, so a response without a result element parses with this field null.
     */
    @Element(name="GetCardHistoryResult", required = false)
    private GetCardHistoryResult result;

    public GetCardHistoryResult getResult() {
        return result;
    }

    public void setResult(GetCardHistoryResult result) {
        this.result = result;
    }
}
