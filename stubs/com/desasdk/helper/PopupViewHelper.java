/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper;

import android.app.Activity;

import app.common.util.AppUtils;

public class PopupViewHelper {

    public static void showMessage(Activity activity, String message) {
        AppUtils.showMessage(activity, message);
    }

    public static void showMessageErrorGeneral(Activity activity) {
        showMessage(activity, "Something went wrong. Please try again.");
    }
}
