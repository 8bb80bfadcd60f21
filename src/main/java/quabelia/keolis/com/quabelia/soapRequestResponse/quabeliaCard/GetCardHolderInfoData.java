package quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import quabelia.keolis.com.quabelia.soapRequestResponse.CodeIdData;

/**
 * GetCardHolderInfo request payload: the owner code, password and code ID of {@link CodeIdData}.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "GetCardHolderInfo", strict = false)
public class GetCardHolderInfoData extends CodeIdData {
}
