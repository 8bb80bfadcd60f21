/*
 * Holds the outcome of one add-fund call as read from addFundResult. The success flag is numeric
 * and the remaining values are kept as raw text.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.fundingService.AddFundResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false skips any extra elements the service adds, but every mapped element below is
 * required.
 */
@Root(name="addFundResult",strict = false)
public class AddFundResultData {

    /**
     * Each element marked required=true must be present. A reply missing any one of them makes the
     * read fail rather than produce partial data.
     */
    @Element(name="Reqid", required = true)
    private String reqid;
    /**
     * Success is the only numeric field. Its text is parsed as an int, so a non-numeric value also
     * makes the read fail.
     */
    @Element(name="Success", required = true)
    private int success;
    @Element(name="Reason",required = true)
    private String reason;
    @Element(name="Message", required = true)
    private String message;
    /**
     * Balance, LoadAmount, LoadValue and NextLoadDate stay strings with no parsing or format
     * check, so any conversion happens outside this class.
     */
    @Element(name="Balance", required = true)
    private String balance;
    @Element(name="LoadAmount", required = true)
    private String loadAmount;
    @Element(name = "LoadValue", required = true)
    private String loadValue;
    @Element(name="NextLoadDate",required = true)
    private String nextLoadDate;


    public String getReqid() {
        return reqid;
    }
    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    /**
     * An object built by hand and never set returns 0 here, because an int field cannot be null.
     */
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
}
