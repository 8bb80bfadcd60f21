/*
 * Reply payload that wraps an optional NewApplicantResult element. When the reply omits that
 * element, the field is left null instead of failing the read.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "NewApplicantResponse")
public class NewApplicantResponse {
    /**
     * Callers must null-check getNewApplicantResultData before using the result.
     */
    @Element(name = "NewApplicantResult",required = false)
    private NewApplicantResultData newApplicantResultData;

    public NewApplicantResultData getNewApplicantResultData() {
        return newApplicantResultData;
    }

    public void setNewApplicantResultData(NewApplicantResultData newApplicantResultData) {
        this.newApplicantResultData = newApplicantResultData;
    }
}
