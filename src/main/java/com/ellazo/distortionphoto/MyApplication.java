package com.ellazo.distortionphoto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.desasdk.controller.AppController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Application that owns the app open ad manager. It hooks into activity and process lifecycle
 * callbacks only when ads are enabled at startup.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Stays null unless AppController.enableShowAds was true in onCreate. Callers of
     * showAdIfAvailable and loadAppOpenAd must only use them when ads are enabled.
     */
    private AppOpenAdManager appOpenAdManager;

    public MyApplication() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When ads are disabled, no callbacks are registered, MobileAds is not initialized and
        // appOpenAdManager is left null.
        if (AppController.enableShowAds(getApplicationContext())) {
            this.registerActivityLifecycleCallbacks(this);
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Observes the whole process, not a single activity. onStart here only runs the
            // default behaviour.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            appOpenAdManager = new AppOpenAdManager();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    /**
     * Requires ads to have been enabled in onCreate, because it dereferences appOpenAdManager
     * directly.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        appOpenAdManager.showAdIfAvailable(activity, listener);
    }

    /**
     * The activity serves only as the load context. A null callback is accepted and means a silent
     * background load.
     */
    public void loadAppOpenAd(Activity activity, AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallBack) {
        appOpenAdManager.loadAd(activity, appOpenAdLoadCallBack);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /** Interface definition for a callback to be invoked when an app open ad is complete. */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /** Inner class that loads and shows app open ads. */
    private class AppOpenAdManager {

        /**
         * The manager keeps at most one cached ad and at most one load in flight, tracked by
         * appOpenAd and isLoadingAd.
         */
        private static final String LOG_TAG = "AppOpenAdManager";
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        /** Callers that asked while a load was pending; that load answers them too. */
        private final List<AppOpenAd.AppOpenAdLoadCallback> waitingCallbacks = new ArrayList<>();

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        /**
         * Request an ad.
         */
        private void loadAd(Context context, AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallBack) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                // The caller still gets an answer: at once with the cached ad, or from the pending
                // load when it ends.
                if (appOpenAdLoadCallBack != null) {
                    if (isLoadingAd) {
                        waitingCallbacks.add(appOpenAdLoadCallBack);
                    } else {
                        appOpenAdLoadCallBack.onAdLoaded(appOpenAd);
                    }
                }
                return;
            }

            // Set before the asynchronous request so that repeated calls made while it is pending
            // return early instead of loading twice.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            // The ad unit id comes from a string resource, so each build flavour can point at its
            // own unit.
            AppOpenAd.load(context, context.getString(R.string.ads_id_app_open), request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    // The ad is stored and the flag cleared before the caller is notified, so
                    // isAdAvailable() already returns true inside that callback.
                    appOpenAd = ad;
                    isLoadingAd = false;
                    // Timestamp checked by the four-hour expiry in isAdAvailable().
                    loadTime = (new Date()).getTime();
                    List<AppOpenAd.AppOpenAdLoadCallback> waiting = takeWaitingCallbacks();
                    if (appOpenAdLoadCallBack != null) {
                        appOpenAdLoadCallBack.onAdLoaded(ad);
                    }
                    for (AppOpenAd.AppOpenAdLoadCallback callback : waiting) {
                        callback.onAdLoaded(ad);
                    }
                    Log.d(LOG_TAG, "onAdLoaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing the flag on failure allows the next loadAd call to retry; nothing
                    // retries automatically here.
                    isLoadingAd = false;
                    List<AppOpenAd.AppOpenAdLoadCallback> waiting = takeWaitingCallbacks();
                    if (appOpenAdLoadCallBack != null) {
                        appOpenAdLoadCallBack.onAdFailedToLoad(loadAdError);
                    }
                    for (AppOpenAd.AppOpenAdLoadCallback callback : waiting) {
                        callback.onAdFailedToLoad(loadAdError);
                    }
                    Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            });
        }

        /**
         * Empties the waiting list before anyone is answered, so a caller that loads again from
         * its callback joins the next load's list.
         */
        private List<AppOpenAd.AppOpenAdLoadCallback> takeWaitingCallbacks() {
            List<AppOpenAd.AppOpenAdLoadCallback> waiting = new ArrayList<>(waitingCallbacks);
            waitingCallbacks.clear();
            return waiting;
        }

        /**
         * Check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Uses wall-clock time. For example, an ad loaded 3h59m ago gives 14,340,000 ms, below
            // the 14,400,000 ms limit for 4 hours, so it is still available.
            long dateDifference = (new Date()).getTime() - loadTime;
            // 60 * 60 * 1000 milliseconds.
            long numMilliSecondsPerHour = 3600000;
            // The comparison is strict, so an ad exactly numHours old already counts as expired.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            // A loaded ad is treated as expired after four hours.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Show the ad if one isn't already showing.
         */
        private void showAdIfAvailable(final Activity activity) {
            // Convenience overload whose completion listener does nothing.
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }

        // Shows the ad if one isn't already showing.
        private void showAdIfAvailable(final Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                // A second show request while one is on screen is dropped, and its listener is
                // never called.
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The listener fires immediately so the caller can continue without waiting for an
                // ad. The load below only prepares the next show.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity, null);
                return;
            }
            Log.d(LOG_TAG, "Will show ad.");
            // The callback is attached before show() so that dismissal or failure is always
            // observed and state is reset.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Clearing the flag lets a later showAdIfAvailable call proceed.
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            // Preloads the next ad right after dismissal, using the activity that
                            // showed this one as context.
                            loadAd(activity, null);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            // Even when the ad fails to show, the caller is released and a fresh
                            // load is started.
                            loadAd(activity, null);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show() so that any re-entrant call made during presentation hits the
            // early return above.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
