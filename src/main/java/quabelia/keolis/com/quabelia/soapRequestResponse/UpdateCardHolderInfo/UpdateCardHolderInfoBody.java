/*
 * Request Body with the soap prefix written literally into the tag. It is strict with a required
 * child, so it only works when fully populated.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = true)
public class UpdateCardHolderInfoBody {
    /**
     * If data is null, serialization raises an exception. Reading a Body that lacks this element,
     * or has unknown ones, fails too.
     */
    @Element(name = "UpdateCardHolderInfo",required = true)
    private UpdateCardHolderInfoData data;

    public UpdateCardHolderInfoData getData() {
        return data;
    }

    public void setData(UpdateCardHolderInfoData data) {
        this.data = data;
    }
}
