/*
 * Stand-in for the ad SDK's obfuscated interstitial ad (see com.google.android.gms.ads.MobileAds):
 * a load fills only when requests fill; show counts the times it was shown.
 */
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.e.a.yn2;

import com.google.android.gms.ads.MobileAds;

public class k {
    public final yn2 a = new yn2();
    public int shown;

    public k(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(e request) {
        a.e = MobileAds.fills() ? new yn2.Ad() : null;
    }

    /** Shows the loaded ad. */
    public void a() {
        if (a.e != null) {
            shown++;
        }
    }
}
