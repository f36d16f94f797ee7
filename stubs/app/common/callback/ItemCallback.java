/* Stand-in for the maker's shared library (app.common, not served): told when a drawer choice changed the theme or colour. */
package app.common.callback;

public interface ItemCallback {
    void onThemeChanged();
}
