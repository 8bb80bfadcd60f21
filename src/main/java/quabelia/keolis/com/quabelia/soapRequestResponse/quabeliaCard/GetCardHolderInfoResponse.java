/*
 * Lookup reply wrapper that holds an optional GetCardHolderInfoResult. Unknown sibling elements
 * are skipped because strict is false.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCardHolderInfoResponse",strict = false)
public class GetCardHolderInfoResponse {
    @Element(name = "GetCardHolderInfoResult",required = false)
    private GetCardHolderInfoResult result;

    public GetCardHolderInfoResult getResult() {
        return result;
    }

    public void setResult(GetCardHolderInfoResult result) {
        this.result = result;
    }

    /**
     * The text for result comes from GetCardHolderInfoResult's own toString. A missing result
     * prints as result=null.
     */
    @Override
    public String toString() {
        return "GetCardHolderInfoResponse{" +
                "result=" + result +
                '}';
    }
}
