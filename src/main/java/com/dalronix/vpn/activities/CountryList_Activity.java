/*
 * Lists VPN servers for the user to choose from, using the static list Splash_Activity.serverList
 * as the data source. With a network, an empty list triggers a remote fetch through ApiClient and
 * ServerApi, handled by ServerListCallback with the stored "Key"; a non-empty list is shown at
 * once. Without a network, the no-network layout is shown instead. Search is opened and driven by
 * separate listener classes, and both a back press and onPause close an open search first. A
 * native ad loads into its own container and falls back once to a backup unit.
 */
package com.dalronix.vpn.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.ApiClient;
import com.dalronix.vpn.BaseActivity;
import com.dalronix.vpn.CountryBackListener;
import com.dalronix.vpn.CountryIvBackListener;
import com.dalronix.vpn.EventLogger;
import com.dalronix.vpn.RetryClickListener;
import com.dalronix.vpn.SearchEditorActionListener;
import com.dalronix.vpn.SearchIconListener;
import com.dalronix.vpn.SearchTextWatcher;
import com.dalronix.vpn.ServerAdapter;
import com.dalronix.vpn.ServerApi;
import com.dalronix.vpn.ServerListCallback;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.model.Server;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.metrica.YandexMetrica;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CountryList_Activity extends BaseActivity {
    public RecyclerView serverRecyclerView;
    public ProgressBar progressBar;
    public LinearLayout noNetLayout, searchLayout;
    public RelativeLayout toolbarLayout, adsLayout;
    public static String searchText = "";
    public EditText searchEditText;
    public TextView retryButton;
    public List<Server> servers = new ArrayList<>();
    public FrameLayout nativeAdContainer;
    /**
     * Set before the single fallback request and never cleared, so at most one backup native ad
     * load happens per activity instance.
     */
    public boolean adRetried = false;
    /**
     * Static, so the value is shared by every instance of this class.
     */
    public static String mainActivityName = Main_Activity.class.getName();
    public ServerAdapter serverAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        EventLogger.logEvent(CountryList_Activity.this, "CountryList_Activity");
        toolbarLayout = findViewById(R.id.relative_toolbar);
        searchLayout = findViewById(R.id.search_layout);
        searchEditText = findViewById(R.id.et_search);
        serverRecyclerView = findViewById(R.id.server_recyclerView);
        progressBar = findViewById(R.id.progress_bar);
        noNetLayout = findViewById(R.id.no_net_layout);
        retryButton = findViewById(R.id.retry_server);
        // The adapter exists from the start, so a back press that restores the list has an adapter
        // before showServerList replaces it.
        serverAdapter = new ServerAdapter(this, Splash_Activity.serverList);
        loadServers();

        findViewById(R.id.back).setOnClickListener(new CountryBackListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new CountryIvBackListener(this));
        findViewById(R.id.iv_search).setOnClickListener(new SearchIconListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));


        adsLayout = findViewById(R.id.ads_lay);
        nativeAdContainer = findViewById(R.id.frame);
        // The native ad is requested only when a network is available; otherwise the ad container
        // stays as its layout defines it.
        if (AdConfig.isNetworkAvailable(this)) {
            loadNativeAd(nativeAdContainer, AdConfig.nativeId);
        }

        YandexMetrica.reportEvent("Country_Activity_onCreate");
    }

    /**
     * Builds an AdLoader for one native ad. On success it inflates google_native_banner, binds the
     * headline, body, icon and call-to-action views, and hides any asset the ad lacks. It then
     * registers the ad on the view and swaps it into nativeContainer.
     */
    public final void loadNativeAd(FrameLayout nativeContainer, String nativeId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeId);
        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);
                adsLayout.setBackgroundResource(R.drawable.ads_round);
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
                adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                ((TextView) (adView.getHeadlineView())).setText(nativeAd.getHeadline());
                // A missing body or call to action becomes INVISIBLE and keeps its space, while a
                // missing icon becomes GONE and collapses its space.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(
                            nativeAd.getIcon().getDrawable());

                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getCallToActionView()).setText(
                            nativeAd.getCallToAction());
                }
                // The ad is attached only after all asset views are registered and filled, so the
                // SDK tracks the final views.
                adView.setNativeAd(nativeAd);
                // Clearing the container first means a later successful load replaces the earlier
                // ad instead of stacking a second one.
                nativeContainer.removeAllViews();
                nativeContainer.addView(adView);
            }
        })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Only the first failure triggers a retry, using nativeExtraId, so a
                        // failing backup unit does not loop.
                        if (!adRetried) {
                            adRetried = true;
                            loadNativeAd(nativeAdContainer, AdConfig.nativeExtraId);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                })
                .build();

        // This is the same content-rating extra that the other screens attach to their ad
        // requests.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adLoader.loadAd(adRequest);
    }

    /**
     * There are three cases. With no network, the progress bar is hidden and the no-network layout
     * is shown. With a network and an empty shared list, the servers are fetched. With a network
     * and, for example, five servers already loaded, showServerList runs at once with no request.
     */
    public final void loadServers() {
        if (AdConfig.isNetworkAvailable(this)) {
            if (Splash_Activity.serverList.size() == 0) {
                // The stored key is an empty string if it was never saved, and it is passed
                // unchanged to the callback.
                String key = PreferenceManager.getDefaultSharedPreferences(CountryList_Activity.this).getString("Key", "");
                ApiClient.create("https://vpn.server.example:2105/vpnservers/v2/").createService(ServerApi.class).getServers()
                        .enqueue(new ServerListCallback(this, key));
            } else {
                showServerList();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static entry point that lets code holding only an activity reference redraw the list.
     */
    public static void refreshServers(CountryList_Activity activity) {
        activity.showServerList();
    }

    /**
     * Clearing the text also fires the SearchTextWatcher registered in onCreate.
     */
    public void hideSearch() {
        searchLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.VISIBLE);
        searchEditText.setText("");
    }

    /**
     * On a null or empty list it returns early, leaving the progress bar and the list as they
     * were. Otherwise each call builds a fresh adapter over the current shared list.
     */
    public final void showServerList() {
        if (Splash_Activity.serverList == null || Splash_Activity.serverList.isEmpty())
            return;

        serverRecyclerView.setLayoutManager(new LinearLayoutManager(CountryList_Activity.this, LinearLayoutManager.VERTICAL, false));
        serverAdapter = new ServerAdapter(this, Splash_Activity.serverList);
        serverRecyclerView.setAdapter(serverAdapter);
        progressBar.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.GONE);
    }

    /**
     * This uses reflection on an InputMethodManager method that is not in the public API. Any
     * exception, such as a missing or blocked method, reports the keyboard as hidden. A height
     * above zero means visible.
     */
    public boolean isKeyboardVisible() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            Method method = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            int heightDiff = (int) method.invoke(imm);
            return heightDiff > 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When search is open, back only closes it: the full shared list goes back into the
        // adapter, and the activity stays.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            hideSearch();
            serverAdapter.updateList(Splash_Activity.serverList);
            // toggleSoftInput flips the keyboard's state, so it is called only when the keyboard
            // is known to be showing; otherwise it would open it.
            if (isKeyboardVisible()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } else {
                // With search closed, the exit is logged and then dispatched through the base
                // class.
                YandexMetrica.reportEvent("Country_Activity_onBackPressed");
                EventLogger.logEvent(CountryList_Activity.this, "CountryList_Activity_back");
                backPressedDispatcher.onBackPressed();

        }
    }
    @Override
        public void onPause() {
            super.onPause();
            // Closing search on pause means the screen returns with the normal toolbar and cleared
            // search text.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                hideSearch();
            }
            YandexMetrica.reportEvent("Country_Activity_onPause");
        }
}
