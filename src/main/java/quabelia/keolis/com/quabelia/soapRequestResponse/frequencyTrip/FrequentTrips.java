/*
 * Maps one Transaction row of the frequent-trip table, with every value kept as text. Four fields
 * are read from optional child elements. The location and contact fields have no mapping and are
 * only filled through their setters after parsing.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.frequencyTrip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Transaction",strict = false)
public class FrequentTrips {
    /**
     * All four mapped elements are optional, so a row that lacks one still parses and that field
     * is null. NumberofTrips stays a string and is never parsed as a number here.
     */
    @Element(name ="CodeID", required = false)
    private String CodeID;
    @Element(name = "NumberofTrips",required = false)
    private String NumberofTrips;
    @Element(name = "Dropoffgps",required = false)
    private String Dropoffgps;
    @Element(name = "CabCompany",required = false)
    private String CabCompany;
    /**
     * location and Cab_Company_contac carry no annotation, so parsing never sets them. They stay
     * null until a caller fills them through setLocation or setCab_Company_contac.
     */
    private String location;
    private  String Cab_Company_contac;

    public String getCodeID() {
        return CodeID;
    }

    public void setCodeID(String codeID) {
        CodeID = codeID;
    }

    public String getNumberofTrips() {
        return NumberofTrips;
    }

    public void setNumberofTrips(String numberofTrips) {
        NumberofTrips = numberofTrips;
    }

    public String getDropoffgps() {
        return Dropoffgps;
    }

    public void setDropoffgps(String dropoffgps) {
        Dropoffgps = dropoffgps;
    }

    public String getCabCompany() {
        return CabCompany;
    }

    public void setCabCompany(String cabCompany) {
        CabCompany = cabCompany;
    }

    public String getCab_Company_contac() {
        return Cab_Company_contac;
    }

    public void setCab_Company_contac(String cab_Company_contac) {
        Cab_Company_contac = cab_Company_contac;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Prints every field, the two unmapped ones included, so values a caller has filled in after
     * parsing also show up.
     */
    @Override
    public String toString() {
        return "FrequentTrips{" +
                "CodeID='" + CodeID + '\'' +
                ", NumberofTrips='" + NumberofTrips + '\'' +
                ", Dropoffgps='" + Dropoffgps + '\'' +
                ", CabCompany='" + CabCompany + '\'' +
                ", location='" + location + '\'' +
                ", Cab_Company_contac='" + Cab_Company_contac + '\'' +
                '}';
    }
}
