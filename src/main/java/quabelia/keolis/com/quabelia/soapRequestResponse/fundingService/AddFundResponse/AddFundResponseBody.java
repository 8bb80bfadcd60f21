/*
 * Top of the add-fund reply: the soap:Body element holding addFundResponse, whose addFundResult
 * carries the outcome fields.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.fundingService.AddFundResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="soap:Body")
public class AddFundResponseBody {
    /**
     * required defaults to true, so a body without addFundResponse fails to parse. The namespace
     * annotation ties the element to the service's namespace.
     */
    @Element(name="addFundResponse")
    @Namespace(reference="https://https://farepayments.transit.example/App")
    private AddFundResultBody addFundResultBody;

    public AddFundResultBody getAddFundResultBody() {
        return addFundResultBody;
    }

    public void setAddFundResultBody(AddFundResultBody addFundResultBody) {
        this.addFundResultBody = addFundResultBody;
    }

    /**
     * Delegates to AddFundResultBody.toString for the nested content.
     */
    @Override
    public String toString() {
        return "AddFundResponseBody{" +
                "AddFundResultBody=" + addFundResultBody +
                '}';
    }
}
