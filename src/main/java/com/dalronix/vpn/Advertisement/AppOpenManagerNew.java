/*
 * Registers itself for the app's activity lifecycle and, in its constructor, starts loading one
 * app-open ad. AdConfig.appOpenId is read when the constructor runs, so a later change to that id
 * does not affect this load. A loaded ad is kept in appOpenAd until the next activity start, which
 * shows it on that activity. This class loads only in its constructor, and if the load fails
 * appOpenAd stays null and nothing is shown.
 */
package com.dalronix.vpn.Advertisement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.MyApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/** Loads one app-open ad and shows it at the next activity start. */
public class AppOpenManagerNew implements Application.ActivityLifecycleCallbacks {
    public static AppOpenManagerNew instance;
    public static boolean isFromSplash, isShowingAd;
    public AppOpenAd appOpenAd;

    public AppOpenManagerNew(MyApp app) {
        instance = this;
        app.registerActivityLifecycleCallbacks(this);
        AppOpenAd.load(app, AdConfig.appOpenId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While isShowingAd is true, a loaded ad is kept and shown at a later start.
        if (appOpenAd != null && !isShowingAd) {
            appOpenAd.show(activity);
            // Dropping the reference keeps the same ad from being shown again.
            appOpenAd = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
