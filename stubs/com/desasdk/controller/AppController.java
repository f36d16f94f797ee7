/*
 * Stand-in for the maker's newer shared library (com.desasdk, not served). There is no billing
 * here: every user is an unpaid user, so ads are enabled.
 */
package com.desasdk.controller;

import android.content.Context;

import b.d.b.b_2;

public class AppController {

    public static boolean enableShowAds(Context context) {
        return true;
    }

    public static int getAppMainColor(Context context) {
        return b_2.b(context);
    }
}
