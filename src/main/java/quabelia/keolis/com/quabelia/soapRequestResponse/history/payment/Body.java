/*
 * Top-level SOAP Body of the card-history reply, wrapping GetCardHistoryResponse. strict is left
 * at its default, so any other child element fails a strict read.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Body")
public class Body {
    @Element(name="GetCardHistoryResponse", required = false)
    private GetCardHistoryResponse response;

    public GetCardHistoryResponse getResponse() {
        return response;
    }

    public void setResponse(GetCardHistoryResponse response) {
        this.response = response;
    }
}
