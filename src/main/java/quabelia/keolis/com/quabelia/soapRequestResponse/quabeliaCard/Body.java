/*
 * Reply Body for the card-holder lookup. strict defaults to true, so any child other than
 * GetCardHolderInfoResponse makes the read fail.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class Body {
    /**
     * This is optional, so an empty Body gives a null response.
     */
    @Element(name = "GetCardHolderInfoResponse",required = false)
    private GetCardHolderInfoResponse response;

    public GetCardHolderInfoResponse getResponse() {
        return response;
    }

    public void setResponse(GetCardHolderInfoResponse response) {
        this.response = response;
    }
}
