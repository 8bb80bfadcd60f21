/*
 * Maps the GetCardHolderInfo reply into a flat holder: Simple XML fills each annotated private
 * field from the child element whose name matches the annotation exactly, case included, and
 * callers read the values back through the getters. The setters let code build or change an
 * instance by hand, and none of them checks or trims its input.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.quabeliaCard;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Card holder reply: the card number, name and contact details of the code ID. Every field is
 * optional, so missing strings stay null and a missing Success reads as 0.
 */
@Root(name = "GetCardHolderInfoResult", strict = false)
public class GetCardHolderInfoResult {
    /**
     * This reads as 0 when absent, and each string field below stays null whenever its element is
     * absent, whatever Success holds.
     */
    @Element(name = "Success", required = false)
    private int success;
    @Element(name = "Reason", required = false)
    private String reason;
    /**
     * Cardnumber, Lname and Fname are kept as the strings that were sent, so leading zeros in a
     * card number survive.
     */
    @Element(name = "Cardnumber", required = false)
    private String cardnumber;
    @Element(name = "Lname", required = false)
    private String lname;
    @Element(name = "Fname", required = false)
    private String fname;
    @Element(name = "Email", required = false)
    private String email;
    @Element(name = "Phone", required = false)
    private String phone;
    /**
     * Maddress, Maddress2, Mcity, Mstate and Mzipcode are optional strings; an element whose name
     * differs from these in case or spelling is skipped under strict=false, and the field stays
     * null.
     */
    @Element(name = "Maddress", required = false)
    private String maddress;
    @Element(name = "Maddress2", required = false)
    private String maddress2;
    @Element(name = "Mcity", required = false)
    private String mcity;
    @Element(name = "Mstate", required = false)
    private String mstate;
    /**
     * Mzipcode is a String, so a value with a leading zero or a hyphen is kept exactly as sent.
     */
    @Element(name = "Mzipcode", required = false)
    private String mzipcode;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMaddress() {
        return maddress;
    }

    public void setMaddress(String maddress) {
        this.maddress = maddress;
    }

    public String getMaddress2() {
        return maddress2;
    }

    public void setMaddress2(String maddress2) {
        this.maddress2 = maddress2;
    }

    public String getMcity() {
        return mcity;
    }

    public void setMcity(String mcity) {
        this.mcity = mcity;
    }

    public String getMstate() {
        return mstate;
    }

    public void setMstate(String mstate) {
        this.mstate = mstate;
    }

    public String getMzipcode() {
        return mzipcode;
    }

    public void setMzipcode(String mzipcode) {
        this.mzipcode = mzipcode;
    }
}
