package quabelia.keolis.com.quabelia.soapRequestResponse;

import org.simpleframework.xml.Element;

/**
 * Request payload shared by the operations that ask for one card holder's data: the owner code
 * and password of the app and the card holder's code ID. Each operation's class names its element
 * and namespace. All three are required, so writing the request with any of them null throws.
 */
public class CodeIdData {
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
