/* Stand-in for the maker's shared library (app.common, not served): one row of the drawer menu. */
package app.common.model;

public class MenuItem {
    public final int icon;
    public final String title;
    public final boolean isHeader;
    public final boolean isSwitch;
    public boolean checked;

    public MenuItem(int icon, String title, String subtitle, boolean isHeader, boolean highlighted, boolean isSwitch, boolean checked) {
        this.icon = icon;
        this.title = title;
        this.isHeader = isHeader;
        this.isSwitch = isSwitch;
        this.checked = checked;
    }
}
