/*
 * Request-side SOAP body for the frequent-trip call, written under the soap:Body name and holding
 * the GetfrequencyTrip payload.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soap:Body",strict = false)
public class GetfrequencyTripBody {
    /**
     * Optional: a null payload is skipped when writing, which leaves the body empty.
     */
    @Element(name="GetfrequencyTrip", required = false)
    private GetfrequencyTripData getfrequencyTripData;

    public GetfrequencyTripData getGetfrequencyTripData() {
        return getfrequencyTripData;
    }

    public void setGetfrequencyTripData(GetfrequencyTripData getfrequencyTripData) {
        this.getfrequencyTripData = getfrequencyTripData;
    }
}
