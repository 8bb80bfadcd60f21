/*
 * Outermost type for reading an update reply, from Envelope through Body and
 * UpdateCardHolderInfoResponse down to UpdateCardHolderInfoResult. Non-strict, so headers and
 * other elements are skipped.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Envelope",strict = false)
public class UpdateCardHolderEnvelope {
    @Element(name = "Body",required = false)
    private UpdateCardHolderBody body;

    public UpdateCardHolderBody getBody() {
        return body;
    }

    public void setBody(UpdateCardHolderBody body) {
        this.body = body;
    }
}
