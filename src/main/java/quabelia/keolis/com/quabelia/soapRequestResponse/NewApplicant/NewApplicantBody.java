/*
 * Serializable wrapper for a SOAP request body that holds one optional NewApplicant element.
 * Because the root name includes the soap prefix, the tag is written literally as soap:Body.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soap:Body",strict = false)
public class NewApplicantBody {
    /**
     * The element is optional, so a null newApplicantData is simply left out instead of raising an
     * error.
     */
    @Element(name="NewApplicant",required = false)
    private NewApplicantData newApplicantData;

    public NewApplicantData getNewApplicantData() {
        return newApplicantData;
    }

    public void setNewApplicantData(NewApplicantData newApplicantData) {
        this.newApplicantData = newApplicantData;
    }

}
