/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad (see MobileAds): a load fills only when
 * requests fill; show counts the times it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;
    public int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = MobileAds.fills();
    }

    /** Whether an ad is ready to be shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        if (loaded) {
            shown++;
        }
    }
}
