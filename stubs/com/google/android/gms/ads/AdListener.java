/* Stand-in for the Google Mobile Ads SDK's ad listener (see MobileAds). */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void onAdLoaded() {
    }
}
