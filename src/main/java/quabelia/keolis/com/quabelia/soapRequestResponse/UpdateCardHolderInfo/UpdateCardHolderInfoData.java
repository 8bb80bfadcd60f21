/*
 * Request payload for a card-holder update: ten string fields, each written as a child of
 * UpdateCardHolderInfo in the service namespace. A caller fills it through the setters, puts it in
 * UpdateCardHolderInfoBody, and lets Simple XML serialize it. Every field is optional, so any that
 * stay null are left out of the XML and the message still serializes. The accessors only read and
 * assign fields, with no checks or trimming. The matching reply is read through
 * UpdateCardHolderEnvelope.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.UpdateCardHolderInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The class-level namespace qualifies the UpdateCardHolderInfo element. Being strict means unknown
 * children would fail if this type were ever read back.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "UpdateCardHolderInfo",strict = true)
public class UpdateCardHolderInfoData {
    /**
     * The t_ names are copied exactly into the element names, so the XML tags depend on these
     * annotation strings, not on the Java field names.
     */
    @Element(name = "t_ownercode",required = false)
    private String t_ownercode;
    @Element(name = "t_password",required = false)
    private String t_password;
    @Element(name = "t_codeid",required = false)
    private String t_codeid;
    @Element(name = "t_email",required = false)
    private String t_email;
    @Element(name = "t_phone",required = false)
    private String t_phone;
    /**
     * t_maddress through t_mzipcode are independent elements. Setting one does not require or fill
     * in any of the others.
     */
    @Element(name = "t_maddress",required = false)
    private String t_maddress;
    @Element(name = "t_maddress2",required = false)
    private String t_maddress2;
    @Element(name = "t_mcity",required = false)
    private String t_mcity;
    @Element(name = "t_mstate",required = false)
    private String t_mstate;
    @Element(name = "t_mzipcode",required = false)
    private String t_mzipcode;

    /**
     * Each getter returns exactly what was last set, or null if nothing was set.
     */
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

    public String getT_codeid() {
        return t_codeid;
    }

    public void setT_codeid(String t_codeid) {
        this.t_codeid = t_codeid;
    }

    public String getT_email() {
        return t_email;
    }

    public void setT_email(String t_email) {
        this.t_email = t_email;
    }

    public String getT_phone() {
        return t_phone;
    }

    public void setT_phone(String t_phone) {
        this.t_phone = t_phone;
    }

    public String getT_maddress() {
        return t_maddress;
    }

    public void setT_maddress(String t_maddress) {
        this.t_maddress = t_maddress;
    }

    public String getT_maddress2() {
        return t_maddress2;
    }

    public void setT_maddress2(String t_maddress2) {
        this.t_maddress2 = t_maddress2;
    }

    public String getT_mcity() {
        return t_mcity;
    }

    public void setT_mcity(String t_mcity) {
        this.t_mcity = t_mcity;
    }

    public String getT_mstate() {
        return t_mstate;
    }

    public void setT_mstate(String t_mstate) {
        this.t_mstate = t_mstate;
    }

    public String getT_mzipcode() {
        return t_mzipcode;
    }

    public void setT_mzipcode(String t_mzipcode) {
        this.t_mzipcode = t_mzipcode;
    }

    /**
     * Prints all ten fields in declaration order, each in single quotes. A null field appears as
     * 'null' rather than being left out.
     */
    @Override
    public String toString() {
        return "UpdateCardHolderInfoData{" +
                "t_ownercode='" + t_ownercode + '\'' +
                ", t_password='" + t_password + '\'' +
                ", t_codeid='" + t_codeid + '\'' +
                ", t_email='" + t_email + '\'' +
                ", t_phone='" + t_phone + '\'' +
                ", t_maddress='" + t_maddress + '\'' +
                ", t_maddress2='" + t_maddress2 + '\'' +
                ", t_mcity='" + t_mcity + '\'' +
                ", t_mstate='" + t_mstate + '\'' +
                ", t_mzipcode='" + t_mzipcode + '\'' +
                '}';
    }
}
