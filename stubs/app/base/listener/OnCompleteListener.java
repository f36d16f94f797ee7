/* Stand-in for the maker's shared library (app.base, not served). */
package app.base.listener;

public interface OnCompleteListener {
    void onComplete();
}
