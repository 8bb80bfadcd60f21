/*
 * Request payload for account deletion, sent in the service namespace inside DeleteAccountBody.
 * All three fields are required, so setOwnercode, setPassword and setCodeid must all be given
 * non-null values before serialization, or it raises an exception.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.deleteAccount.input;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "https://https://payments.example/App")
@Root(name = "appDeletion",strict = false)
public class DeleteAccountData {
    /**
     * The Java names drop the t_ prefix, but the XML elements keep it because the annotation
     * supplies the name.
     */
    @Element(name = "t_ownercode",required = true)
    private String ownercode;
    @Element(name = "t_password",required = true)
    private String password;
    @Element(name = "t_codeid",required = true)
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
