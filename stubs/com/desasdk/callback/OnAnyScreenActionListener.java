/* Stand-in for the maker's newer shared library (com.desasdk, not served): what a screen reports to its caller. */
package com.desasdk.callback;

public interface OnAnyScreenActionListener {
    void anyAction();

    void onDismiss();
}
