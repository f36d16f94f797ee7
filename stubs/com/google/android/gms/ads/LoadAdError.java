/* Stand-in for the Google Mobile Ads SDK's load error (see MobileAds). */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
