package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import quabelia.keolis.com.quabelia.soapRequestResponse.CodeIdData;

/**
 * GetTaxiTrip request payload: the owner code, password and code ID of {@link CodeIdData}.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "GetTaxiTrip", strict = false)
public class GetTaxiTripData extends CodeIdData {
}
