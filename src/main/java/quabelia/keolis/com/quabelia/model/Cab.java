package quabelia.keolis.com.quabelia.model;

/**
 * A cab company that can be called: name, phone number and logo resource. isSelected starts out
 * false.
 */
public class Cab {

    private String cab_name;
    private String cab_number;
    private int cab_logo;
    private boolean isSelected = false;

    public String getCab_name() {
        return cab_name;
    }

    public void setCab_name(String cab_name) {
        this.cab_name = cab_name;
    }

    public String getCab_number() {
        return cab_number;
    }

    public void setCab_number(String cab_number) {
        this.cab_number = cab_number;
    }

    public int getCab_logo() {
        return cab_logo;
    }

    public void setCab_logo(int cab_logo) {
        this.cab_logo = cab_logo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
