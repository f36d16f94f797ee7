/*
 * Stand-in for the Google Mobile Ads SDK (not served here; ads are a service that is not rebuilt).
 * No ad is ever served unless a test's own call to setFillForTests(true) makes requests fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static boolean fill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setFillForTests(boolean fillRequests) {
        fill = fillRequests;
    }

    /** Whether an ad request fills: never, unless a test asked for it. */
    public static boolean fills() {
        return fill;
    }
}
