/*
 * Shows a summary after the VPN disconnects. Upload, download, duration, country name and flag URL
 * are read from the default shared preferences as stored strings. When AdConfig.disconnectCount is
 * exactly 3, a rating dialog is built and shown, unless MyApp.rateDialogShown is set or IS_RATE is
 * true in the "VPN" preferences. A medium-rectangle banner loads with one fallback to a backup
 * unit, and both the on-screen back button and the system back are logged the same way.
 */
package com.dalronix.vpn.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.BaseActivity;
import com.dalronix.vpn.EventLogger;
import com.dalronix.vpn.ImageLoader;
import com.dalronix.vpn.MyApp;
import com.dalronix.vpn.RatingChangeListener;
import com.dalronix.vpn.RatingDialog;
import com.dalronix.vpn.RatingNotNowListener;
import com.dalronix.vpn.RatingShareListener;
import com.dalronix.vpn.RatingSubmitListener;
import com.dalronix.vpn.exprevpn.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.yandex.metrica.YandexMetrica;

public class Disconnect_Activity extends BaseActivity {
    public TextView countryNameText, uploadText, downloadText, durationText;
    /**
     * All three fields hold the same default shared preferences, read under different keys.
     */
    public SharedPreferences uploadPrefs, downloadPrefs, ipPrefs;
    public String downloadData, uploadData, countryName, countryFlagUrl;
    public ImageView backButton, countryFlag;
    public static final int DEFAULT_CODE = 0;
    /**
     * Limits the banner fallback to one attempt per activity instance.
     */
    public boolean bannerRetried;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disconnected_details);
        backButton = findViewById(R.id.m_back);
        downloadText = findViewById(R.id.tv_download);
        uploadText = findViewById(R.id.tv_upload);
        countryNameText = findViewById(R.id.tv_country_name);
        countryFlag = findViewById(R.id.iv_country_flag);
        durationText = findViewById(R.id.duration_txt);
        uploadPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys yield empty strings, so the summary shows blank values rather than failing.
        uploadData = uploadPrefs.getString("DataUploads", "");
        downloadPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        downloadData = downloadPrefs.getString("DataDownloads", "");
        ipPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        ipPrefs.getString("ipAddress", "");
        downloadText.setText(downloadData);
        uploadText.setText(uploadData);
        String gotDuration = PreferenceManager.getDefaultSharedPreferences(this).getString("CounterTimer", "");
        durationText.setText(gotDuration);
        countryName = PreferenceManager.getDefaultSharedPreferences(this).getString("CountryName", "");
        countryFlagUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("CountryFlag", "");
        countryNameText.setText(countryName);
        countryNameText.setSelected(true);
        // The placeholder stays in the view until the flag image from the stored URL loads.
        ImageLoader.with(this).load(countryFlagUrl).placeholder(R.drawable.ic_server_location).into(countryFlag);
        // Only an exact count of 3 can bring up the dialog; counts of 2 or 4 skip it. With a count
        // of 3, the "Disconnect_Activity" event is not logged, even when the dialog is suppressed.
        if (AdConfig.disconnectCount == 3) {
            if (!MyApp.rateDialogShown && !(getSharedPreferences("VPN", Context.MODE_PRIVATE).getBoolean("IS_RATE", false))) {
                RatingDialog ratingDialog = new RatingDialog(Disconnect_Activity.this);
                YandexMetrica.reportEvent("RateUsDialog_showDialog");
                // The dialog and its views are assigned onto the RatingDialog object before the
                // listeners are created, because each listener receives that object and reads
                // these fields from it.
                ratingDialog.dialog = new Dialog(ratingDialog.context);
                ratingDialog.dialog.setContentView(R.layout.rating_dialog);
                ratingDialog.dialog.getWindow().setGravity(Gravity.CENTER);
                ratingDialog.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ratingDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // As a non-cancelable dialog, back and outside taps do not dismiss it, so only its
                // own controls can close it.
                ratingDialog.dialog.setCancelable(false);
                ratingDialog.notNowLayout = ratingDialog.dialog.findViewById(R.id.notNow1);
                ratingDialog.shareLayout = ratingDialog.dialog.findViewById(R.id.shareapp);
                ratingDialog.notNowLayout.setVisibility(View.VISIBLE);
                ratingDialog.ratingBar = ratingDialog.dialog.findViewById(R.id.ratingBar);
                ratingDialog.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(ratingDialog));
                ratingDialog.dialog.findViewById(R.id.submit_lay).setOnClickListener(new RatingSubmitListener(ratingDialog));
                ratingDialog.shareLayout.setOnClickListener(new RatingShareListener(ratingDialog));
                ratingDialog.notNowLayout.setOnClickListener(new RatingNotNowListener(ratingDialog));
                ratingDialog.dialog.show();
                AnimationUtils.loadAnimation(ratingDialog.context, R.anim.viewpush);
            }
        } else {
            EventLogger.logEvent(Disconnect_Activity.this, "Disconnect_Activity");
        }
        // Without a network, no banner is requested and ads_layout keeps the visibility given in
        // its layout.
        if (AdConfig.isNetworkAvailable(this)) {
            loadBannerAd(findViewById(R.id.ads_layout), AdConfig.bannerId);
        }

        // Routing the on-screen button through onBackPressed gives it the same dispatch and
        // logging as the system back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        YandexMetrica.reportEvent("Disconnect_Activity_onCreate");
    }

    /**
     * Each call adds a new AdView to gl_container. The adContainer passed in becomes visible only
     * after an ad loads.
     */
    public final void loadBannerAd(RelativeLayout adContainer, String adUnitId) {
        FrameLayout googleBannerContainer = findViewById(R.id.gl_container);
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        googleBannerContainer.addView(adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Retry once with the backup ad unit.
                if (!bannerRetried) {
                    // The flag is set before the recursive call, so a second failure from the
                    // backup unit ends here.
                    bannerRetried = true;
                    loadBannerAd(adContainer, AdConfig.bannerExtraId);
                }
            }

            @Override
            public void onAdLoaded() {
                // Revealing the container only on success keeps an empty ad box off the screen
                // when loading fails.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.setBackgroundColor(getResources().getColor(R.color.ads_color));

            }

            @Override
            public void onAdOpened() {
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The back press is dispatched first, then the two analytics events are recorded.
        backPressedDispatcher.onBackPressed();
        EventLogger.logEvent(Disconnect_Activity.this, "Disconnect_Activity_back");
        YandexMetrica.reportEvent("Disconnect_Activity_onBackPressed");
    }


}
