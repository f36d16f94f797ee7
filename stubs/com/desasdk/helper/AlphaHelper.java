/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper;

import android.view.View;

public class AlphaHelper {

    /** Full for an enabled view, faded for a disabled one. */
    public static void setAlpha(View view) {
        view.setAlpha(view.isEnabled() ? 1f : 0.4f);
    }
}
