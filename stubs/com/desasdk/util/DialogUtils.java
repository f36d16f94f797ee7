/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.util;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

import app.common.util.AppUtils;

public class DialogUtils {

    /** A full-screen dialog with no title. */
    public static Dialog getNewDialog(Activity activity) {
        return new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    /** A full-window dialog that opens and closes with the given animation style. */
    public static Dialog getNewDialog(Activity activity, int animationStyle) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.getWindow().setWindowAnimations(animationStyle);
        return dialog;
    }

    public static boolean enableShowDialogFragment(FragmentManager fragmentManager, String tag) {
        return AppUtils.canShowDialog(fragmentManager, tag);
    }
}
