/* Stand-in for the ad SDK's obfuscated ad request and its builder (see com.google.android.gms.ads.MobileAds). */
package c.d.b.a.a;

public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
