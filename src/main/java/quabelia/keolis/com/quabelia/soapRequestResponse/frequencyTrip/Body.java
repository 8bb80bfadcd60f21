/*
 * Top-level SOAP Body of the frequent-trip reply, wrapping the GetfrequencyTripResponse element.
 * The Simple XML serializer fills it when the response envelope is read, and a missing response
 * leaves the field null.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="Body")
public class Body {
    @Element(name="GetfrequencyTripResponse",required = false)
    private GetfrequencyTripResponse response;

    public GetfrequencyTripResponse getResponse() {
        return response;
    }

    public void setResponse(GetfrequencyTripResponse response) {
        this.response = response;
    }
}
