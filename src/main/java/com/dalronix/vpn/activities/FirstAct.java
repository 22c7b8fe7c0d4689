/*
 * The app's first screen after the splash: it plays a logo animation, loads a medium-rectangle
 * banner into the page and, when ads are allowed, a native ad inside a prebuilt exit dialog. Views
 * are looked up in onCreate before either ad loader runs, and screenHeight is set first because
 * both the native media view and the dialog spacer are sized from it. Each ad loader falls back
 * once to an extra ad unit, guarded by its own retry flag. The back button opens the exit dialog
 * instead of closing the screen, and most lifecycle steps are reported as analytics events.
 */
package com.dalronix.vpn.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dalronix.vpn.Advertisement.AppOpenManagerNew;
import com.dalronix.vpn.Advertisement.SplashOpenAds;
import com.dalronix.vpn.MyApp;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.InfoClickListener;
import com.dalronix.vpn.BaseActivity;
import com.dalronix.vpn.ExitYesListener;
import com.dalronix.vpn.RateUsListener;
import com.dalronix.vpn.ExitNoListener;
import com.dalronix.vpn.PolicyClickListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

/**
 * Silences warnings for the deprecated display-metrics lookup and onBackPressed override used
 * below.
 */
@SuppressWarnings("deprecation")
public class FirstAct extends BaseActivity {
    public static String className = FirstAct.class.getName();
    public RelativeLayout infoServer;
    public LinearLayout bannerContainer;
    public RelativeLayout adsFrame;
    public TextView bannerText;
    // exit dialog
    public Dialog exitDialog;
    public FrameLayout adPlaceholder;
    public Space spacer;
    public RelativeLayout adLayout;
    /**
     * Display height in pixels, captured in onCreate and used to size the native ad media view and
     * the exit dialog spacer.
     */
    public int screenHeight;
    public RelativeLayout shareLayout, policyLayout;
    /**
     * Set once the fallback native unit has been requested; nothing here clears it, so the
     * fallback is tried at most once per activity instance.
     */
    public boolean nativeAdRetried = false;
    /**
     * Same one-shot guard as nativeAdRetried, for the banner.
     */
    public boolean bannerAdRetried = false;

    /**
     * Adds a new AdView to bannerContainer for the given unit and requests a medium rectangle; on
     * failure it calls itself once with the fallback banner id, which adds a second AdView to the
     * container.
     */
    public void loadBannerAd(String adUnitId) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final BaseAdView adView = new AdView(this);
        adView.setAdUnitId(adUnitId);
        bannerContainer.addView(adView);
        AdRequest adRequest;
        Bundle bundle = new Bundle();
        // Passes the configured maximum content rating to the ad adapter as a network extra,
        // limiting which ads may be served.
        bundle.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        // The ad size must be set before loadAd, or the request cannot be made.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.loadAd(adRequest);
        YandexMetrica.reportEvent("FirstAct adeptiveBanner Call");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                YandexMetrica.reportEvent("FirstAct adeptiveBanner_AdFail");

                // retry once with the fallback unit
                if (!bannerAdRetried) {
                    bannerAdRetried = true;
                    loadBannerAd(AdConfig.bannerExtraId);
                }
            }

            @Override
            public void onAdLoaded() {
                YandexMetrica.reportEvent("FirstAct adeptiveBanner_AdLoad");
                // Clears the placeholder text in the banner area once a real ad is there and makes
                // the ad frame visible.
                bannerText.setText("");
                adsFrame.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Starts the main screen without finishing this one, so it stays on the back stack.
     */
    public void openMainActivity() {

            startActivity(new Intent(this, Main_Activity.class));
        YandexMetrica.reportEvent("FirstAct Start_Intent");

    }

    /**
     * Requests a native ad and, on success, fills the google_native layout and swaps it into
     * adPlaceholder inside the exit dialog; adLayout, adPlaceholder and screenHeight must already
     * be set by onCreate.
     */
    public final void loadNativeAd(String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forNativeAd(nativeAd -> {
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native, null);

                    this.adLayout.setBackgroundResource(R.drawable.ads_round);
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
                    // Media area takes a quarter of the screen height, e.g. 2000 px gives a 500 px
                    // tall media view.
                    layoutParams.height = screenHeight / 4;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setLayoutParams(layoutParams);
                    adView.setMediaView(mediaView);
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    // With no icon the view is GONE.
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }


                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                    // Missing body or call-to-action text uses INVISIBLE rather than GONE, so the
                    // row keeps its space and the layout does not shift.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }

                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    // Registers the ad with the view after all asset views are assigned, so the
                    // library can track clicks and impressions on them.
                    adView.setNativeAd(nativeAd);
                    // Clears any earlier ad so a new one replaces it rather than stacking.
                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Hides the ad area on failure; if the fallback has not been tried yet it
                        // is shown again and the fallback unit is requested, otherwise it stays
                        // hidden.
                        adLayout.setVisibility(View.GONE);
                        if (!nativeAdRetried) {
                            nativeAdRetried = true;
                            adLayout.setVisibility(View.VISIBLE);
                            loadNativeAd(AdConfig.nativeExtraId);
                        }

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                })
                .build();
        Bundle bundle = new Bundle();
        bundle.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        adLoader.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // Clears the static splash ad reference before deciding whether to show the exit dialog.
        SplashOpenAds.splashAd = null;
        // Does not call super, so back never finishes the activity here; leaving goes through the
        // dialog's buttons. The isShowing check avoids calling show twice.
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
        YandexMetrica.reportEvent("FirstAct onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // Resets the static splash and app-open ad flags so both managers treat no ad as currently
        // on screen once this screen is reached.
        SplashOpenAds.splashDone = true;
        SplashOpenAds.isShowingAd = false;
        AppOpenManagerNew.isShowingAd = false;
        shareLayout = findViewById(R.id.Share_first);
        policyLayout = findViewById(R.id.policy_first);
        // Creates the app-open ad manager only when none exists yet and the application instance
        // is available.
        if (AppOpenManagerNew.instance == null && MyApp.instance != null) {
            new AppOpenManagerNew(MyApp.instance);
            YandexMetrica.reportEvent("FirstAct MainAppOpenAds call");
        }
        YandexMetrica.reportEvent("FirstAct onCreate");
        infoServer = findViewById(R.id.info_server);
        ImageView logo = findViewById(R.id.logo);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip);
        // Resetting and clearing first makes the flip animation start from its beginning each
        // time.
        animation.reset();
        logo.clearAnimation();
        logo.startAnimation(animation);
        infoServer.setOnClickListener(new InfoClickListener(this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Must be set before loadNativeAd runs and before the spacer below is sized.
        screenHeight = displayMetrics.heightPixels;
        // banner
        adsFrame = findViewById(R.id.fr_ads);
        bannerContainer = findViewById(R.id.ll_banner);
        bannerText = findViewById(R.id.banner_txt);
        loadBannerAd(AdConfig.bannerId);
        //exit
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        // Centred, full width, wrap-content height; the transparent background lets the dialog
        // layout's own shape show instead of the default window frame.
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout tvYes = exitDialog.findViewById(R.id.tvYes);
        RelativeLayout tvRateUs = exitDialog.findViewById(R.id.tvRateUs);
        RelativeLayout tvNo = exitDialog.findViewById(R.id.tvNo);

        // Each listener gets this activity so it can act on the screen and dialog.
        tvYes.setOnClickListener(new ExitYesListener(this));

        tvRateUs.setOnClickListener(new RateUsListener(this));

        tvNo.setOnClickListener(new ExitNoListener(this));

        spacer = exitDialog.findViewById(R.id.space);
        adLayout = exitDialog.findViewById(R.id.ad_lay);
        // spacer height in the exit dialog
        ViewGroup.LayoutParams spaceLayoutParams = spacer.getLayoutParams();
        // Spacer in the dialog takes a fifth of the screen height, e.g. 2000 px gives 400 px.
        spaceLayoutParams.height = screenHeight / 5;
        spaceLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(spaceLayoutParams);
        adPlaceholder = exitDialog.findViewById(R.id.fl_adplaceholder);

        // The native ad is requested only when AdConfig allows ads; otherwise the dialog's ad area
        // is hidden and no request is made.
        if (AdConfig.canShowAds(this)) {
            this.adLayout.setVisibility(View.VISIBLE);
            loadNativeAd(AdConfig.nativeId);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        policyLayout.setOnClickListener(new PolicyClickListener(this));

        // Shares a plain-text message with the app name as subject and a store link built from
        // this package name, through a system chooser.
        shareLayout.setOnClickListener(view -> {
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String appsToShare = "\nDownload VPN now to enjoy fast and safe internet. \n\n" +
                    "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            myIntent.putExtra(Intent.EXTRA_TEXT, appsToShare);
            startActivity(Intent.createChooser(myIntent, "choose one"));
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YandexMetrica.reportEvent("FirstAct onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        YandexMetrica.reportEvent("FirstAct onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        YandexMetrica.reportEvent("FirstAct onResume");
    }
}
