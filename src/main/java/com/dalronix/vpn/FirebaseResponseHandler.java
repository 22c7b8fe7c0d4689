/*
 * Handles the settings call's result on the main thread. A 2xx body is parsed as JSON, the twelve
 * ids named in NAMES are saved to AdConfig.prefs and copied into AdConfig's static fields, and the
 * loading flags are set for DataLoadTask. Any other status or a JSON error takes the failure path,
 * which clears isDataLoading without setting isDataReady and shows a toast.
 */
package com.dalronix.vpn;

import android.content.SharedPreferences;
import android.widget.Toast;
import org.json.JSONException;
import org.json.JSONObject;

/** The ad settings answer: stores the ad ids under the names Splash reads and marks the data ready. */
public class FirebaseResponseHandler implements ApiCallback<String> {
    public static final String[] NAMES = {"google_appopen", "SPLASH_APPOPENADS", "google_interstitial",
            "vpn_google_inter_First", "vpn_google_inter_Connected", "google_interstitialextra", "google_banner",
            "google_bannerextra", "google_native", "google_nativeextra", "google_native_banner",
            "google_native_bannerextra"};

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        if (!response.isSuccessful()) {
            // A non-2xx answer reaches onFailure with a null Throwable.
            onFailure(call, null);
            return;
        }
        try {
            JSONObject o = new JSONObject(response.body);
            String[] id = new String[NAMES.length];
            SharedPreferences.Editor editor = AdConfig.prefs.edit();
            // id[i] holds the value for NAMES[i], and the assignments below rely on that order.
            // getString throws on a missing key, so a missing name leaves the prefs unsaved.
            for (int i = 0; i < NAMES.length; i++) editor.putString(NAMES[i], id[i] = o.getString(NAMES[i]));
            editor.putBoolean("firsttime_load", true).apply();
            AdConfig.appOpenId = id[0];
            AdConfig.splashAppOpenId = id[1];
            AdConfig.interstitialId = id[2];
            AdConfig.firstInterstitialId = id[3];
            AdConfig.connectedInterstitialId = id[4];
            AdConfig.interstitialExtraId = id[5];
            AdConfig.bannerId = id[6];
            AdConfig.bannerExtraId = id[7];
            AdConfig.nativeId = id[8];
            AdConfig.nativeExtraId = id[9];
            AdConfig.nativeBannerId = id[10];
            AdConfig.nativeBannerExtraId = id[11];
            // These keys are read after the prefs are saved, so a missing one leaves the ids
            // stored and assigned but the data not marked ready.
            AdConfig.adsEnabledFlag = o.getString("ads_enabled");
            AdConfig.maxAdContentRating = o.getString("max_ad_content_rating");
            AppState.isDataReady = true;
            AppState.isDataLoading = false;
        } catch (JSONException e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        // isDataReady is left unchanged, and DataLoadTask opens FirstAct only once it is true.
        AppState.isDataLoading = false; // the splash stays
        Toast.makeText(AppState.context, "Could not load the app settings", Toast.LENGTH_LONG).show();
    }
}
