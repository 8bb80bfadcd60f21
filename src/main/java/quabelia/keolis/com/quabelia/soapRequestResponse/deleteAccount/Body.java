/*
 * Reply Body for account deletion. strict defaults to true here, so any child other than
 * appDeletionResponse makes the read fail.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Body")
public class Body {
    /**
     * This is optional, so an empty Body yields a null response instead of an error.
     */
    @Element(name = "appDeletionResponse",required = false)
    private DeleteAccountResponse response;

    public DeleteAccountResponse getResponse() {
        return response;
    }

    public void setResponse(DeleteAccountResponse response) {
        this.response = response;
    }
}
