/*
 * Request-side SOAP body for the card-history call, written as soap:Body around the GetCardHistory
 * payload.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soap:Body",strict = false)
public class GetCardHistoryBody {
    /**
     * Optional: a null payload leaves the body empty when it is written.
     */
    @Element(name="GetCardHistory", required = false)
    private GetCardHistoryData getCardHistoryData;

    public GetCardHistoryData getGetCardHistoryData() {
        return getCardHistoryData;
    }

    public void setGetCardHistoryData(GetCardHistoryData getCardHistoryData) {
        this.getCardHistoryData = getCardHistoryData;
    }
}
