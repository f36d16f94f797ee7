/* Stand-in for the ad SDK's obfuscated interstitial internals (see com.google.android.gms.ads.MobileAds). */
package c.d.b.a.e.a;

import android.os.RemoteException;

public class yn2 {
    /** The loaded ad, or null. */
    public Ad e;

    public static class Ad {
        /** Whether the ad is ready to show. */
        public boolean J() throws RemoteException {
            return true;
        }
    }
}
