/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.helper;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {

    public static void toastLong(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
