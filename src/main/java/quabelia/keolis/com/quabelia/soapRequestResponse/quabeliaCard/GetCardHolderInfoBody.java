/*
 * Request Body for the card-holder lookup, with the soap prefix written literally. It is
 * non-strict, and its GetCardHolderInfo child is optional.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = false)
public class GetCardHolderInfoBody {
    /**
     * When data is null, the element is simply left out of the written body.
     */
    @Element(name = "GetCardHolderInfo",required = false)
    private GetCardHolderInfoData data;

    public GetCardHolderInfoData getData() {
        return data;
    }

    public void setData(GetCardHolderInfoData data) {
        this.data = data;
    }
}
