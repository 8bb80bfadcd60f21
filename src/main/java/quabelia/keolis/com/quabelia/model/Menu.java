/*
 * Plain data holder for one menu entry. It keeps two int icon values, one for the normal state and
 * one for the selected state, and an int name value. Its selection flag starts false, so a new
 * entry is unselected until setSelected(true) is called.
 */
package quabelia.keolis.com.quabelia.model;

public class Menu {

    private int img_ico;
    private int img_ico_selected;
    private int name_str;
    private boolean isSelected = false;

    public int getImg_ico() {
        return img_ico;
    }

    public void setImg_ico(int img_ico) {
        this.img_ico = img_ico;
    }

    public int getImg_ico_selected() {
        return img_ico_selected;
    }

    public void setImg_ico_selected(int img_ico_selected) {
        this.img_ico_selected = img_ico_selected;
    }

    public int getName_str() {
        return name_str;
    }

    public void setName_str(int name_str) {
        this.name_str = name_str;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
