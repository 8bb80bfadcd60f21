/*
 * Represents one card-history row read from a Transaction element, with every value kept as text.
 * Nine fields come from optional child elements. cab_company_contact has no mapping and is only
 * set through its setter. toString prints the mapped fields for logging.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.payment;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict=false lets a row carry extra columns, which are skipped during parsing.
 */
@Root(name = "Transaction", strict = false)
public class Transaction {


    /**
     * Every mapped element is optional. A row lacking one, for example Vehicleid, parses with that
     * field null instead of failing.
     */
    @Element(name = "Transaction_ID", required = false)
    private String Transaction_ID;
    @Element(name = "Transaction_Type", required = false)
    private String Transaction_Type;
    @Element(name = "Transaction_Date", required = false)
    private String Transaction_Date;
    /**
     * Amount stays a raw string, and so does Transaction_Date; no number or date parsing happens
     * here.
     */
    @Element(name = "Amount", required = false)
    private String Amount;
    @Element(name = "CustomerID", required = false)
    private String CustomerID;
    @Element(name = "cardnum", required = false)
    private String cardnum;
    @Element(name = "cab_company", required = false)
    private String cab_company;
    @Element(name = "Vehicleid", required = false)
    private String Vehicleid;
    @Element(name = "Driverid", required = false)
    private String Driverid;
    /**
     * Not annotated, so parsing never sets this field. It stays null until setCab_company_contact
     * is called.
     */
    private String cab_company_contact;

    /**
     * Covers the nine mapped fields but leaves out cab_company_contact.
     */
    @Override
    public String toString() {
        return "Transaction{" +
                "Transaction_ID='" + Transaction_ID + '\'' +
                ", Transaction_Type='" + Transaction_Type + '\'' +
                ", Transaction_Date='" + Transaction_Date + '\'' +
                ", Amount='" + Amount + '\'' +
                ", CustomerID='" + CustomerID + '\'' +
                ", cardnum='" + cardnum + '\'' +
                ", cab_company='" + cab_company + '\'' +
                ", Vehicleid='" + Vehicleid + '\'' +
                ", Driverid='" + Driverid + '\'' +
                '}';
    }

    /**
     * Each accessor returns exactly what was parsed or set, null included.
     */
    public String getCab_company_contact() {
        return cab_company_contact;
    }

    public void setCab_company_contact(String cab_company_contact) {
        this.cab_company_contact = cab_company_contact;
    }

    public String getTransaction_ID() {
        return Transaction_ID;
    }

    public void setTransaction_ID(String transaction_ID) {
        Transaction_ID = transaction_ID;
    }

    public String getTransaction_Type() {
        return Transaction_Type;
    }

    public void setTransaction_Type(String transaction_Type) {
        Transaction_Type = transaction_Type;
    }

    public String getTransaction_Date() {
        return Transaction_Date;
    }

    public void setTransaction_Date(String transaction_Date) {
        Transaction_Date = transaction_Date;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCab_company() {
        return cab_company;
    }

    public void setCab_company(String cab_company) {
        this.cab_company = cab_company;
    }

    public String getVehicleid() {
        return Vehicleid;
    }

    public void setVehicleid(String vehicleid) {
        Vehicleid = vehicleid;
    }

    public String getDriverid() {
        return Driverid;
    }

    public void setDriverid(String driverid) {
        Driverid = driverid;
    }


}
