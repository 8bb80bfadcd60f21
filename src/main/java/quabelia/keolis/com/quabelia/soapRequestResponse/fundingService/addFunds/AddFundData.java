/*
 * Payload of the add-fund request. The serializer writes its five fields as children of addFund in
 * the service's namespace. Every field is required, so all of them must be set before writing.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.fundingService.addFunds;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The class-level namespace applies to the addFund element when it is written.
 */
@Root(name="addFund",strict = false)
@Namespace(reference = "https://https://farepayments.transit.example/App")

public class AddFundData {
    /**
     * t_reqid is an int, so it is always written, as 0 if it was never set.
     */
    @Element(name="t_reqid", required = true)
    private int t_reqid;
    @Element(name = "t_ownercode", required = true)
    private String t_ownercode;

    public int getT_reqid() {
        return t_reqid;
    }
    public void setT_reqid(int t_reqid) {
        this.t_reqid = t_reqid;
    }

    public String getT_ownercode() {
        return t_ownercode;
    }

    public void setT_ownercode(String t_ownercode) {
        this.t_ownercode = t_ownercode;
    }

    public String getT_password() {
        return t_password;
    }

    public void setT_password(String t_password) {
        this.t_password = t_password;
    }

    public String getT_cardnumber() {
        return t_cardnumber;
    }

    public void setT_cardnumber(String t_cardnumber) {
        this.t_cardnumber = t_cardnumber;
    }

    public String getT_CodeID() {
        return t_CodeID;
    }

    public void setT_CodeID(String t_CodeID) {
        this.t_CodeID = t_CodeID;
    }

    /**
     * These three are required as well, so writing with any of them null makes serialization fail.
     */
    @Element(name="t_password",required = true)
    private String t_password;
    @Element(name = "t_cardnumber",required = true)
    private String t_cardnumber;
    @Element(name = "t_CodeID",required = true)
    private String t_CodeID;



}
