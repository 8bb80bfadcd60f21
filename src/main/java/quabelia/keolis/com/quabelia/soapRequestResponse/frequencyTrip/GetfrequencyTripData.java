package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import quabelia.keolis.com.quabelia.soapRequestResponse.CodeIdData;

/**
 * GetfrequencyTrip request payload: the owner code, password and code ID of {@link CodeIdData}.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "GetfrequencyTrip", strict = false)
public class GetfrequencyTripData extends CodeIdData {
}
