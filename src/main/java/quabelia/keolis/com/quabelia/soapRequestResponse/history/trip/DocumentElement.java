package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The taxi-trip rows of the diffgram.
 */
@Root(name = "DocumentElement", strict = false)
public class DocumentElement {
    /**
     * Inline list: the Trip rows sit directly under DocumentElement, with no wrapper element.
     */
    @ElementList(inline = true)
    private ArrayList<Trip> trips;

    public ArrayList<Trip> getTrips() {
        return trips;
    }

    public void setTrips(ArrayList<Trip> trips) {
        this.trips = trips;
    }
}
