/*
 * Simple XML mapping of a SOAP Body that holds one optional GetTaxiTripResponse element; when the
 * element is missing, response stays null.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class Body {

    @Element(name = "GetTaxiTripResponse", required = false)
    private GetTaxiTripResponse response;

    public GetTaxiTripResponse getResponse() {
        return response;
    }

    public void setResponse(GetTaxiTripResponse response) {
        this.response = response;
    }
}
