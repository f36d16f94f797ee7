/* Stand-in for the ad SDK's obfuscated logger (see com.google.android.gms.ads.MobileAds). */
package c.d.b.a.b.l;

import android.util.Log;

public class d {
    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
