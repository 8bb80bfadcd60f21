package quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * GetCardHolderInfo request payload: the owner code and password of the app and the card holder's code ID.
 * All three are required, so writing the request with any of them null throws.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "GetCardHolderInfo", strict = false)
public class GetCardHolderInfoData {
    @Element(name = "t_ownercode", required = true)
    private String ownercode;
    @Element(name = "t_password", required = true)
    private String password;
    @Element(name = "t_codeid", required = true)
    private String codeid;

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

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }
}
