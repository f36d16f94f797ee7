/* Stand-in for the Google Mobile Ads SDK's banner size (see MobileAds), in pixels. */
package com.google.android.gms.ads;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
