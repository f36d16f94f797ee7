/*
 * Stand-in for the maker's newer shared library (com.desasdk, not served). There is no billing
 * here: every user is an unpaid user, so ads are enabled.
 */
package com.desasdk.controller;

import android.content.Context;

import app.common.util.AppUtils;

public class AppController {

    public static boolean enableShowAds(Context context) {
        return true;
    }

    /** The app's main colour (appColor). */
    public static int getAppMainColor(Context context) {
        return AppUtils.prefs(context).getInt("appColor", 0xFF6B79C7);
    }
}
