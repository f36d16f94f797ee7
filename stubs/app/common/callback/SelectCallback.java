/* Stand-in for the maker's shared library (app.common, not served): a drawer menu's selection callback. */
package app.common.callback;

public interface SelectCallback {
}
