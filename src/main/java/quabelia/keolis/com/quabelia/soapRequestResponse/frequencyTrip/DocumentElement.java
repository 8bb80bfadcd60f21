/*
 * Holds the rows of the frequent-trip table that sits inside the diffgram of the reply.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="DocumentElement",strict = false)

public class DocumentElement {
    /**
     * With inline=true, each Transaction child maps straight to a FrequentTrips entry, with no
     * wrapping list element around them.
     */
    @ElementList(inline = true)
    private ArrayList<FrequentTrips> trips;

    public ArrayList<FrequentTrips> getTrips() {
        return trips;
    }

    public void setTrips(ArrayList<FrequentTrips> trips) {
        this.trips = trips;
    }
}
