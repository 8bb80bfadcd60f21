package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import quabelia.keolis.com.quabelia.soapRequestResponse.CodeIdData;

/**
 * GetCardHistory request payload: the owner code, password and code ID of {@link CodeIdData}.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "GetCardHistory", strict = false)
public class GetCardHistoryData extends CodeIdData {
}
