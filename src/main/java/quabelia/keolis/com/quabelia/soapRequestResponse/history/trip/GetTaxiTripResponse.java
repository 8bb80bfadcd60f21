/*
 * Middle link of the reply chain: Body holds this object, which holds the optional
 * GetTaxiTripResult element, left null when the reply omits it.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetTaxiTripResponse")
public class GetTaxiTripResponse {

    @Element(name = "GetTaxiTripResult", required = false)
    private GetTaxiTripResult result;

    public GetTaxiTripResult getResult() {
        return result;
    }

    public void setResult(GetTaxiTripResult result) {
        this.result = result;
    }
}
