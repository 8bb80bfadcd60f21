/*
 * Unwraps the deletion reply down to its appDeletionResult payload. Other siblings are ignored
 * because strict is false.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "appDeletionResponse", strict = false)
public class DeleteAccountResponse {
    /**
     * required defaults to true, so a reply without appDeletionResult raises an exception on read.
     */
    @Element(name = "appDeletionResult")
    private DeleteAccountResultData data;

    public DeleteAccountResultData getData() {
        return data;
    }

    public void setData(DeleteAccountResultData data) {
        this.data = data;
    }
}
