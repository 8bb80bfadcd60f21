/*
 * Request Body for account deletion, with the soap prefix written literally into the tag.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body",strict = false)
public class DeleteAccountBody {
    /**
     * required defaults to true, so serializing a body whose data is null fails.
     */
    @Element(name = "appDeletion")
    DeleteAccountData data;

    public DeleteAccountData getData() {
        return data;
    }

    public void setData(DeleteAccountData data) {
        this.data = data;
    }
}
