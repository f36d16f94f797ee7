/* Stand-in for the ad SDK's obfuscated ad listener (see com.google.android.gms.ads.MobileAds). */
package c.d.b.a.a;

public abstract class c_2 {
    /** The ad loaded. */
    public void u() {
    }
}
