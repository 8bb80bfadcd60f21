/*
 * Middle layer of the frequent-trip reply: Body holds this object, and this object holds the
 * GetfrequencyTripResult.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict is left at its default, so an unexpected child element makes a strict read fail.
 */
@Root(name="GetfrequencyTripResponse")
public class GetfrequencyTripResponse {
    @Element(name="GetfrequencyTripResult", required = false)
    private GetfrequencyTripResult result;

    public GetfrequencyTripResult getResult() {
        return result;
    }

    public void setResult(GetfrequencyTripResult result) {
        this.result = result;
    }
}
