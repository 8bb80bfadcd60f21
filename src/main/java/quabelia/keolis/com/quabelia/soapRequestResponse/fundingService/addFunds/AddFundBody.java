/*
 * Request SOAP body for the add-fund call, written as soap:Body around the addFund payload.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.fundingService.addFunds;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="soap:Body",strict = false)
public class AddFundBody {
    /**
     * Optional: if this is left null, nothing is written inside the body.
     */
    @Element(name="addFund", required = false)
    private AddFundData addFund;

    public AddFundData getAddFund() {
        return addFund;
    }

    public void setAddFund(AddFundData addFund) {
        this.addFund = addFund;
    }
}
