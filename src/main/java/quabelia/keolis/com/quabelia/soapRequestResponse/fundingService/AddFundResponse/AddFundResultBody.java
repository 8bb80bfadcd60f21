/*
 * Middle layer of the add-fund reply, holding the addFundResult element.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.fundingService.AddFundResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="addFundResponse",strict = false)
public class AddFundResultBody {
    /**
     * Optional, so a reply without addFundResult still parses; getAddFundResultData then returns
     * null.
     */
    @Element(name="addFundResult", required = false)
    private AddFundResultData addFundResultData;

    public AddFundResultData getAddFundResultData() {
        return addFundResultData;
    }

    public void setAddFundResultData(AddFundResultData addFundResultData) {
        this.addFundResultData = addFundResultData;
    }

    /**
     * Prints the nested AddFundResultData with the default Object toString, because that class
     * defines none.
     */
    @Override
    public String toString() {
        return "AddFundResultBody{" +
                "AddFundResultData=" + addFundResultData +
                '}';
    }
}
