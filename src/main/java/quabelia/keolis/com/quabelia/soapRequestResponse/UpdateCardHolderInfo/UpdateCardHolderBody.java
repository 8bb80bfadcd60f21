/*
 * Reply Body that sits between UpdateCardHolderEnvelope and UpdateCardHolderInfoResponse. Because
 * strict is false, any other Body children are ignored.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body",strict = false)
public class UpdateCardHolderBody {
    /**
     * This is optional, so a Body without UpdateCardHolderInfoResponse leaves response null.
     */
    @Element(name = "UpdateCardHolderInfoResponse",required = false)
    private UpdateCardHolderInfoResponse response;

    public UpdateCardHolderInfoResponse getResponse() {
        return response;
    }

    public void setResponse(UpdateCardHolderInfoResponse response) {
        this.response = response;
    }
}
