package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import quabelia.keolis.com.quabelia.soapRequestResponse.CodeIdData;

/**
 * All three fields of {@link CodeIdData} are required. Writing with any of them null throws, and
 * reading fails if one is missing.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "appDeletion",strict = false)
public class DeleteAccountData extends CodeIdData {
}
