/*
 * Result fields of the login reply, read by Simple XML from AppLoginResult. Every element is
 * optional and unknown ones are ignored. A missing element leaves its String null, or leaves
 * success at 0. Balance, the load amount, the load value and the next load date are kept as raw
 * text with no parsing. toString lists all eight fields for logging.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.AppLogin;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppLoginResult", strict = false)
public class AppLoginResultData {

    @Element(name = "Reqid", required = false)
    private String reqid;
    /**
     * Because this is an int, a missing Success element and an explicit 0 look the same to
     * callers. A value that is not an integer fails the whole parse instead of being kept.
     */
    @Element(name = "Success", required = false)
    private int success;
    @Element(name = "Reason", required = false)
    private String reason;
    @Element(name = "Message", required = false)
    private String message;
    @Element(name = "Balance", required = false)
    private String balance;
    @Element(name = "LoadAmount", required = false)
    private String loadAmount;
    @Element(name = "LoadValue", required = false)
    private String loadValue;
    @Element(name = "NextLoadDate", required = false)
    private String nextLoadDate;

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLoadAmount() {
        return loadAmount;
    }

    public void setLoadAmount(String loadAmount) {
        this.loadAmount = loadAmount;
    }

    public String getLoadValue() {
        return loadValue;
    }

    public void setLoadValue(String loadValue) {
        this.loadValue = loadValue;
    }

    public String getNextLoadDate() {
        return nextLoadDate;
    }

    public void setNextLoadDate(String nextLoadDate) {
        this.nextLoadDate = nextLoadDate;
    }

    /**
     * success is quoted like the String fields even though it is an int, so a value of 1 prints as
     * success='1'.
     */
    @Override
    public String toString() {
        return "AppLoginResultData{" +
                "reqid='" + reqid + '\'' +
                ", success='" + success + '\'' +
                ", reason='" + reason + '\'' +
                ", message='" + message + '\'' +
                ", balance='" + balance + '\'' +
                ", loadAmount='" + loadAmount + '\'' +
                ", loadValue='" + loadValue + '\'' +
                ", nextLoadDate='" + nextLoadDate + '\'' +
                '}';
    }
}
