package com.dalronix.vpn;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/** The ad settings of the running app: the unit ids the splash loads, and the stored counters. */
public class AdConfig {
    public static AdConfig instance = new AdConfig();
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static int counter;
    public static int disconnectCount;
    public static boolean interstitialEnabled;
    public static String adsEnabledFlag = "";
    public static String maxAdContentRating = "G";

    public static String appOpenId = "";
    public static String splashAppOpenId = "";
    public static String interstitialId = "";
    public static String firstInterstitialId = "";
    public static String connectedInterstitialId = "";
    public static String interstitialExtraId = "";
    public static String bannerId = "";
    public static String bannerExtraId = "";
    public static String nativeId = "";
    public static String nativeExtraId = "";
    public static String nativeBannerId = "";
    public static String nativeBannerExtraId = "";

    /** An ad id that FirebaseResponseHandler stored under this name, or "". */
    public String getAdId(Context context, String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, "");
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads are asked for only with a network. */
    public static boolean canShowAds(Context context) {
        return isNetworkAvailable(context);
    }
}
