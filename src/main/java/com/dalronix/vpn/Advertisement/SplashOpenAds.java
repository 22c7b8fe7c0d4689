/*
 * Every field is static, so all callers share one copy.
 */
package com.dalronix.vpn.Advertisement;

import com.google.android.gms.ads.appopen.AppOpenAd;

/** The splash's app-open ad state. */
public class SplashOpenAds {
    public static boolean adShown, isAdEnabled, splashDone, isShowingAd;
    public static AppOpenAd appOpenAd, splashAd;
}
