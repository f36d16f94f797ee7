/*
 * Stand-in for the Google Mobile Ads SDK's banner view (see MobileAds): an empty frame that
 * reports a loaded ad to its listener only when requests fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.b.a.a.c_2;
import c.d.b.a.a.e;

public class AdView extends FrameLayout {
    private c_2 adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }

    public void loadAd(e request) {
        if (MobileAds.fills() && adListener != null) {
            adListener.u();
        }
    }
}
