/*
 * Shows the screen reached after a VPN connection. It reads the country name, flag URL and IP
 * address from the default shared preferences and displays them, loading the flag image from its
 * URL. It also starts loading an interstitial ad and a medium-rectangle banner. If the banner
 * fails, it falls back once to a backup ad unit, guarded by bannerRetried. Back presses go through
 * the base class's dispatcher and are then reported to both analytics sinks.
 */
package com.dalronix.vpn.activities;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.BackButtonListener;
import com.dalronix.vpn.BaseActivity;
import com.dalronix.vpn.EventLogger;
import com.dalronix.vpn.ImageLoader;
import com.dalronix.vpn.InterstitialLoadListener;
import com.dalronix.vpn.exprevpn.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.yandex.metrica.YandexMetrica;

public class Connected_Activity extends BaseActivity {
    public TextView ipAddressText, countryName;
    public static final int DEFAULT_CODE = 0;
    /**
     * Set to true before the first fallback load and never reset, so each activity instance tries
     * the backup banner unit at most once.
     */
    public boolean bannerRetried;
    public ImageView countryFlag;
    public Handler handler = new Handler();
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_connected);
        ipAddressText = findViewById(R.id.ip_address_txt);
        countryName = findViewById(R.id.tv_country_name);
        countryFlag = findViewById(R.id.iv_country_flag);
        findViewById(R.id.m_back).setOnClickListener(new BackButtonListener(Connected_Activity.this));
        YandexMetrica.reportEvent("G_Connect_Ad_init");

        // The maximum content rating travels as an AdMob network extra on every request. The
        // interstitial load result is handed to InterstitialLoadListener together with this
        // activity.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        InterstitialAd.load(this,AdConfig.interstitialId, adRequest,
                new InterstitialLoadListener(this));

        String countryFlagUrl;
        // A key that was never written yields an empty string, so the views show blank text rather
        // than failing.
        String gotCountryName = PreferenceManager.getDefaultSharedPreferences(this).getString("CountryName", "");
        countryFlagUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("CountryFlag", "");
        String gotIpAddress = PreferenceManager.getDefaultSharedPreferences(this).getString("ipAddress", "");
        countryName.setText(gotCountryName);
        ipAddressText.setText(gotIpAddress);
        // A TextView must be selected before a marquee ellipsize set in its layout will scroll a
        // long value.
        ipAddressText.setSelected(true);
        countryName.setSelected(true);
        ImageLoader.with(this).load(countryFlagUrl).into(countryFlag);
        // Without a network, no banner is requested and ads_layout keeps the visibility given in
        // its layout.
        if (AdConfig.isNetworkAvailable(this)) {
            loadBannerAd(findViewById(R.id.ads_layout), AdConfig.bannerId);
        }
        YandexMetrica.reportEvent("Connected_Activity_onCreate");
    }

    /**
     * Each call creates a new AdView in gl_container. The adContainer passed in is only revealed
     * once an ad actually loads.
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
                    // The flag is set before the recursive call, so a failure of the backup unit
                    // lands here again and stops.
                    bannerRetried = true;
                    loadBannerAd(adContainer, AdConfig.bannerExtraId);
                }
            }

            @Override
            public void onAdLoaded() {
                // Revealing the container only on success means a failed load leaves no empty ad
                // box on screen.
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
        // The back press is dispatched first and the two analytics events follow.
        backPressedDispatcher.onBackPressed();
        EventLogger.logEvent(Connected_Activity.this, "Connected_Activity_back");
        YandexMetrica.reportEvent("Connected_Activity_onBackPressed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("Connected_Activity_onDestroy");
    }
}
