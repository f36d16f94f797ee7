/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper;

import android.app.Activity;

import b.d.b.b_2;

public class ToastHelper {

    public static void toastLong(Activity activity, String message) {
        b_2.b(activity, message);
    }
}
