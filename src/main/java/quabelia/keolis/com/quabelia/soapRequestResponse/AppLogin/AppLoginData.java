/*
 * Request payload for AppLogin, written by Simple XML as namespaced elements named t_reqid,
 * t_ownercode, t_password, t_cardnumber and t_codeid. All five are marked required. Simple XML
 * therefore refuses to write this object while any of them is still null, instead of leaving that
 * element out. Callers must call every setter before the envelope is sent. The class itself only
 * stores the values, with no checking or conversion of them.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AppLogin", strict = false)
@Namespace(reference = "https://farepayments.transit.example/Mpllc")
public class AppLoginData {

    @Element(name = "t_reqid", required = true)
    private String reqid;
    @Element(name = "t_ownercode", required = true)
    private String ownercode;
    @Element(name = "t_password", required = true)
    private String password;
    @Element(name = "t_cardnumber", required = true)
    private String cardnumber;
    @Element(name = "t_codeid", required = true)
    private String codeid;

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getOwnercode() {
        return ownercode;
    }

    public void setOwnercode(String ownercode) {
        this.ownercode = ownercode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }
}
