/*
 * Holds everything a new fare-card applicant enters, for the NewApplicant request. Each sign-up
 * step sets its own group of fields, and the app's credentials are set last. Simple XML then
 * writes only the annotated, non-null Strings as t_ elements. The namespace has no prefix, so it
 * becomes the default namespace of the root and of the t_ children under it. strict=false matters
 * only when this class is read back, where unknown elements are then skipped. The three document
 * lists stay out of the XML entirely and are only carried along for the upload step.
 */
package quabelia.keolis.com.quabelia.soapRequestResponse.NewApplicant;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * NewApplicant request payload, filled by the three sign-up steps. Every value is sent as an
 * optional t_ element, so a null value is left out of the request.
 */
@Namespace(reference = "https://https://payments.example/App")
@Root(name = "NewApplicant", strict = false)
public class NewApplicantData {
    /**
     * Owner code and password of the app, set just before the preview.
     */
    @Element(name = "t_ownercode", required = false)
    private String ownercode;
    /**
     * Paired with ownercode; both stay null, and so stay out of the request, until they are set.
     */
    @Element(name = "t_password", required = false)
    private String password;
    /**
     * Step one: name, home and mailing address, home phone (digits only), date of birth
     * (MM/dd/yyyy) and e-mail.
     */
    @Element(name = "t_lname", required = false)
    private String lname;
    @Element(name = "t_fname", required = false)
    private String fname;
    @Element(name = "t_mi", required = false)
    private String mi;
    @Element(name = "t_address", required = false)
    private String address;
    @Element(name = "t_address2", required = false)
    private String address2;
    @Element(name = "t_city", required = false)
    private String city;
    @Element(name = "t_state", required = false)
    private String state;
    @Element(name = "t_zipcode", required = false)
    private String zipcode;
    /**
     * The mailing group mirrors the home group field for field. Nothing here copies one into the
     * other, so each has to be set on its own.
     */
    @Element(name = "t_maddress", required = false)
    private String maddress;
    @Element(name = "t_maddress2", required = false)
    private String maddress2;
    @Element(name = "t_mcity", required = false)
    private String mcity;
    @Element(name = "t_mstate", required = false)
    private String mstate;
    @Element(name = "t_mzipcode", required = false)
    private String mzipcode;
    /**
     * Kept as a String, so leading zeros survive; this class neither strips nor checks characters.
     */
    @Element(name = "t_hphone", required = false)
    private String hphone;
    /**
     * Only text is stored, and this class never parses or checks the MM/dd/yyyy form, so a wrongly
     * formatted date goes to the server unchanged.
     */
    @Element(name = "t_dob", required = false)
    private String dob;
    @Element(name = "t_email", required = false)
    private String email;
    /**
     * Step two: "1" or "0" for senior, disability, low income, wheelchair and access services.
     */
    @Element(name = "t_senior", required = false)
    private String senior;
    @Element(name = "t_disable", required = false)
    private String disable;
    @Element(name = "t_lowincome", required = false)
    private String lowincome;
    @Element(name = "t_wheelchair", required = false)
    private String wheelchair;
    /**
     * Same "1"/"0" convention and the same omission when null as the flags above.
     */
    @Element(name = "t_as", required = false)
    private String as;
    /**
     * Step three: emergency contact (phone digits only), EPP answer ("1" or "0") and the typed
     * signature.
     */
    @Element(name = "t_elname", required = false)
    private String elname;
    @Element(name = "t_efname", required = false)
    private String efname;
    @Element(name = "t_erelationship", required = false)
    private String erelationship;
    /**
     * Held as text like hphone, so the digits-only rule depends on whoever sets it.
     */
    @Element(name = "t_ephone", required = false)
    private String ephone;
    /**
     * A String flag like those of step two; null leaves it out of the request.
     */
    @Element(name = "t_epp", required = false)
    private String epp;
    /**
     * The typed signature is sent as plain text; no image or other form of it is built here.
     */
    @Element(name = "t_signature", required = false)
    private String signature;
    /**
     * Paths of the documents of each category. They carry no annotation, so they are never
     * written into the request; the documents go up by FTP instead.
     */
    private ArrayList<String> arrayList_senior_citizen;
    /**
     * Like the senior list, this has no annotation and stays null until it is set.
     */
    private ArrayList<String> arrayList_having_disability;
    private ArrayList<String> arrayList_low_income;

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

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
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

    public String getHphone() {
        return hphone;
    }

    public void setHphone(String hphone) {
        this.hphone = hphone;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSenior() {
        return senior;
    }

    public void setSenior(String senior) {
        this.senior = senior;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getLowincome() {
        return lowincome;
    }

    public void setLowincome(String lowincome) {
        this.lowincome = lowincome;
    }

    public String getWheelchair() {
        return wheelchair;
    }

    public void setWheelchair(String wheelchair) {
        this.wheelchair = wheelchair;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getElname() {
        return elname;
    }

    public void setElname(String elname) {
        this.elname = elname;
    }

    public String getEfname() {
        return efname;
    }

    public void setEfname(String efname) {
        this.efname = efname;
    }

    public String getErelationship() {
        return erelationship;
    }

    public void setErelationship(String erelationship) {
        this.erelationship = erelationship;
    }

    public String getEphone() {
        return ephone;
    }

    public void setEphone(String ephone) {
        this.ephone = ephone;
    }

    public String getEpp() {
        return epp;
    }

    public void setEpp(String epp) {
        this.epp = epp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding a path changes what this
     * object holds.
     */
    public ArrayList<String> getArrayList_senior_citizen() {
        return arrayList_senior_citizen;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes show up here too;
     * the same holds for the other two lists.
     */
    public void setArrayList_senior_citizen(ArrayList<String> arrayList_senior_citizen) {
        this.arrayList_senior_citizen = arrayList_senior_citizen;
    }

    /**
     * Same sharing as the senior list: the very list that was set is returned, or null.
     */
    public ArrayList<String> getArrayList_having_disability() {
        return arrayList_having_disability;
    }

    public void setArrayList_having_disability(ArrayList<String> arrayList_having_disability) {
        this.arrayList_having_disability = arrayList_having_disability;
    }

    /**
     * Null until setArrayList_low_income is called; callers need to check before looping.
     */
    public ArrayList<String> getArrayList_low_income() {
        return arrayList_low_income;
    }

    public void setArrayList_low_income(ArrayList<String> arrayList_low_income) {
        this.arrayList_low_income = arrayList_low_income;
    }
}
