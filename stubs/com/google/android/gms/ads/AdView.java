/*
 * Stand-in for the Google Mobile Ads SDK's banner view (see MobileAds): an empty frame that
 * reports a loaded ad to its listener only when requests fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (MobileAds.fills() && adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
