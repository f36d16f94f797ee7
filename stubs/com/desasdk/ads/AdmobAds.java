/* Stand-in for the maker's newer shared library (com.desasdk, not served): banners, through the ad SDK stand-in. */
package com.desasdk.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobAds {

    /** A banner as wide as the screen. */
    public static AdSize getAdSize(Activity activity) {
        return new AdSize(activity.getResources().getDisplayMetrics().widthPixels, Math.round(50 * activity.getResources().getDisplayMetrics().density));
    }

    /** Puts a banner in the frame and loads it; the frame shows once an ad loads. */
    public static void loadAdmobBanner(Activity activity, final FrameLayout frame, AdSize adSize, String adUnitId, boolean collapsible, AdListener listener, boolean showWhileLoading) {
        AdView adView = new AdView(activity, null);
        frame.removeAllViews();
        frame.addView(adView, new FrameLayout.LayoutParams(adSize.width, adSize.height));
        loadBanner(activity, adView, new AdListener() {
            @Override
            public void onAdLoaded() {
                frame.setVisibility(FrameLayout.VISIBLE);
            }
        });
    }

    /** Loads a banner. */
    public static void loadBanner(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Loads a banner that reports to listener. */
    public static void loadBanner(Activity activity, AdView adView, AdListener listener) {
        adView.setAdListener(listener);
        loadBanner(activity, adView);
    }
}
