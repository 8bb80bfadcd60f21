/*
 * Maps one Trip element onto string fields, each bound to a child element by its name attribute
 * and optional, so a missing child leaves its field null. Dates, mileage and amounts are kept as
 * raw text and never parsed here. strict = false lets unmapped children pass unread.
 * Cab_Company_contac is the one field outside the mapping and is filled only through its setter.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.history.trip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Trip", strict = false)
public class Trip {


    /**
     * The name attribute, not the field name, decides the match, so a field can be renamed without
     * effect on reading, while a changed name attribute stops that child from matching.
     */
    @Element(name = "Cardnumber", required = false)
    private String Cardnumber;
    @Element(name = "Tripid", required = false)
    private String Tripid;
    @Element(name = "Vehicleid", required = false)
    private String Vehicleid;
    @Element(name = "Driverid", required = false)
    private String Driverid;
    @Element(name = "Transactiondate", required = false)
    private String Transactiondate;
    @Element(name = "Actualmileage", required = false)
    private String Actualmileage;
    @Element(name = "Passenger", required = false)
    private String Passenger;
    /**
     * Amounts stay strings; turning them into numbers, and handling non-numeric text, is left to
     * whoever reads them.
     */
    @Element(name = "AuthorizeAmount", required = false)
    private String AuthorizeAmount;
    @Element(name = "Balance", required = false)
    private String Balance;
    /**
     * These two element names are lowercase, unlike the others, and must match the XML case
     * exactly.
     */
    @Element(name = "pickupaddr", required = false)
    private String pickupaddr;
    @Element(name = "dropoffaddr", required = false)
    private String dropoffaddr;
    @Element(name = "Cab_Company", required = false)
    private String Cab_Company;
    private String Cab_Company_contac;


    public String getCab_Company_contac() {
        return Cab_Company_contac;
    }

    public void setCab_Company_contac(String Cab_Company_contac) {
        this.Cab_Company_contac = Cab_Company_contac;
    }

    public String getCardnumber() {
        return Cardnumber;
    }

    /**
     * Setters store the value as given, with no trimming or checks.
     */
    public void setCardnumber(String value) {
        this.Cardnumber = value;
    }

    public String getTripid() {
        return Tripid;
    }

    public void setTripid(String value) {
        this.Tripid = value;
    }

    public String getVehicleid() {
        return Vehicleid;
    }

    public void setVehicleid(String value) {
        this.Vehicleid = value;
    }

    public String getDriverid() {
        return Driverid;
    }

    public void setDriverid(String value) {
        this.Driverid = value;
    }

    public String getTransactiondate() {
        return Transactiondate;
    }

    public void setTransactiondate(String value) {
        this.Transactiondate = value;
    }

    public String getActualmileage() {
        return Actualmileage;
    }

    public void setActualmileage(String value) {
        this.Actualmileage = value;
    }

    public String getPassenger() {
        return Passenger;
    }

    public void setPassenger(String value) {
        this.Passenger = value;
    }

    public String getAuthorizeAmount() {
        return AuthorizeAmount;
    }

    public void setAuthorizeAmount(String value) {
        this.AuthorizeAmount = value;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String value) {
        this.Balance = value;
    }

    public String getPickupaddr() {
        return pickupaddr;
    }

    public void setPickupaddr(String pickupaddr) {
        this.pickupaddr = pickupaddr;
    }

    public String getDropoffaddr() {
        return dropoffaddr;
    }

    public void setDropoffaddr(String dropoffaddr) {
        this.dropoffaddr = dropoffaddr;
    }

    public String getCab_Company() {
        return Cab_Company;
    }

    public void setCab_Company(String Cab_Company) {
        this.Cab_Company = Cab_Company;
    }

    @Override
    public String toString() {
        // Omits Cab_Company_contac; a null field prints as null inside the quotes, e.g.
        // Tripid='null'.
        return "Trip{" +
                "Cardnumber='" + Cardnumber + '\'' +
                ", Tripid='" + Tripid + '\'' +
                ", Vehicleid='" + Vehicleid + '\'' +
                ", Driverid='" + Driverid + '\'' +
                ", Transactiondate='" + Transactiondate + '\'' +
                ", Actualmileage='" + Actualmileage + '\'' +
                ", Passenger='" + Passenger + '\'' +
                ", AuthorizeAmount='" + AuthorizeAmount + '\'' +
                ", Balance='" + Balance + '\'' +
                ", pickupaddr='" + pickupaddr + '\'' +
                ", dropoffaddr='" + dropoffaddr + '\'' +
                ", Cab_Company='" + Cab_Company + '\'' +
                '}';
    }
}
