/*
 * Wraps one optional GetTaxiTrip element, read as GetTaxiTripData, in a soap:Body root; strict =
 * false lets any other children of the body be skipped rather than rejected.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class GetTaxiTripBody {

    @Element(name = "GetTaxiTrip", required = false)
    private GetTaxiTripData getTaxiTripData;

    public GetTaxiTripData getGetTaxiTripData() {
        return getTaxiTripData;
    }

    public void setGetTaxiTripData(GetTaxiTripData getTaxiTripData) {
        this.getTaxiTripData = getTaxiTripData;
    }
}
