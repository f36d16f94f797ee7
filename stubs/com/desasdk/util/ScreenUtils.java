/* Stand-in for the maker's newer shared library (com.desasdk, not served). */
package com.desasdk.util;

import android.app.Activity;

import app.common.util.AppUtils;

public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return AppUtils.getScreenSize(activity);
    }
}
