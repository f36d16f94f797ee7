/*
 * Robolectric tests of the ads: the banner and interstitial on the main screen, and loading,
 * showing and expiry of the app-open ad in MyApplication. MobileAds.setFillForTests decides
 * whether ad requests are answered, and noFill turns it off after every test so the next one
 * starts without fill.
 */
package com.ellazo.distortionphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpuShadowGLSurfaceView.class)
public class AdsTest {

    @After
    public void noFill() {
        MobileAds.setFillForTests(false);
    }

    @Test
    public void aLoadedBannerBringsAnInterstitialShownOnTheFirstAndFourthReadyCalls() {
        MobileAds.setFillForTests(true);
        MainActivity activity = new Screen().activity;
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        activity.findViewById(R.id.ivRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ivRight click is the first counted call, and after the main looper idles the
        // interstitial has been shown once.
        assertEquals(1, activity.interstitialAd.shown);
        // Calls two to five; after five counted calls the interstitial is expected to have been
        // shown only twice.
        for (int call = 2; call <= 5; call++) {
            MainActivity.maybeShowAd(activity);
        }
        assertEquals(5, activity.adShowCount);
        assertEquals(2, activity.interstitialAd.shown);
    }

    @Test
    public void withoutAdsTheBannerStaysHiddenAndNothingIsCounted() {
        MainActivity activity = new Screen().activity;
        MainActivity.maybeShowAd(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertNull(activity.interstitialAd);
        assertEquals(0, activity.adShowCount);
    }

    /** Counts the answers a load gives. */
    private static class Loads extends AppOpenAd.AppOpenAdLoadCallback {
        int loaded;
        int failed;
        AppOpenAd ad;

        @Override
        public void onAdLoaded(AppOpenAd ad) {
            loaded++;
            this.ad = ad;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            failed++;
        }
    }

    @Test
    public void showAdIfAvailableWithNoAdGoesOnAtOnceAndLoadsOne() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MobileAds.setFillForTests(true);
        // A one-element array lets the lambda count completions.
        int[] completed = {0};
        app.showAdIfAvailable(Robolectric.setupActivity(android.app.Activity.class), () -> completed[0]++);
        // With no ad ready, the completion has already run once when showAdIfAvailable returns.
        assertEquals(1, completed[0]);

        // Fill is now off, so a load that still reports onAdLoaded gets the ad the call above
        // started loading; a null activity is accepted here.
        MobileAds.setFillForTests(false);
        Loads loads = new Loads();
        app.loadAppOpenAd(null, loads);
        assertEquals(1, loads.loaded);
    }

    @Test
    public void aFailedLoadCanBeRetried() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Loads loads = new Loads();
        app.loadAppOpenAd(Robolectric.setupActivity(android.app.Activity.class), loads);
        app.loadAppOpenAd(Robolectric.setupActivity(android.app.Activity.class), loads);
        // Fill is never turned on, so both loads fail; the second failure shows that the first did
        // not stop a later load from being tried.
        assertEquals(2, loads.failed);
    }

    @Test
    public void aLoadedAdExpiresAfterFourHours() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        MobileAds.setFillForTests(true);
        Loads loads = new Loads();
        app.loadAppOpenAd(activity, loads);
        AppOpenAd first = loads.ad;
        app.loadAppOpenAd(activity, loads);
        assertEquals(2, loads.loaded);
        // The second load hands back the fresh ad instead of requesting another.
        assertSame(first, loads.ad);

        // loadTime is private to the manager, so it is read and rewritten by reflection.
        Field managerField = MyApplication.class.getDeclaredField("appOpenAdManager");
        managerField.setAccessible(true);
        Object manager = managerField.get(app);
        Field loadTime = manager.getClass().getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // 4 × 3,600,000 ms = 14,400,000; moving loadTime back by that less 60,000 leaves the ad
        // one minute short of four hours old, so it is still reused.
        loadTime.setLong(manager, loadTime.getLong(manager) - 4 * 3600000L + 60000);
        app.loadAppOpenAd(activity, loads);
        assertSame(first, loads.ad);
        // One more minute makes it exactly four hours old, and the next load replaces it.
        loadTime.setLong(manager, loadTime.getLong(manager) - 60000);
        app.loadAppOpenAd(activity, loads);
        assertNotSame(first, loads.ad);
    }
}
