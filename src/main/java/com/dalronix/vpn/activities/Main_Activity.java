/*
 * Runs the main VPN screen. It picks a server, gets or reads that server's .ovpn profile, starts
 * and stops the tunnel, and shows the tunnel's state and traffic. onCreate binds the views and
 * click listeners. It then picks a random server from Splash_Activity.serverList, or restores the
 * saved server when a tunnel is already up, and loads a native ad. State and traffic arrive as
 * "connectionState" broadcasts, registered in onResume, and statusReceiver passes them to
 * onVpnStateChanged and updateTraffic. toggleConnection may ask for VPN consent, and
 * onActivityResult then either connects or switches to a server chosen on another screen.
 */
package com.dalronix.vpn.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.BaseActivity;
import com.dalronix.vpn.CacheKey;
import com.dalronix.vpn.ConnectClickListener;
import com.dalronix.vpn.ConnectionHelper;
import com.dalronix.vpn.DownloadListener;
import com.dalronix.vpn.DownloadLogListener;
import com.dalronix.vpn.DownloadLogger;
import com.dalronix.vpn.DownloadRequest;
import com.dalronix.vpn.Downloader;
import com.dalronix.vpn.HomeClickListener;
import com.dalronix.vpn.HttpConnector;
import com.dalronix.vpn.ImageLoader;
import com.dalronix.vpn.ImageRequestBuilder;
import com.dalronix.vpn.ImageRequestManager;
import com.dalronix.vpn.ImageRequestOptions;
import com.dalronix.vpn.InterstitialAds;
import com.dalronix.vpn.IpInfo;
import com.dalronix.vpn.JsonMapper;
import com.dalronix.vpn.LayoutWatcher;
import com.dalronix.vpn.NetworkClient;
import com.dalronix.vpn.LocalBroadcaster;
import com.dalronix.vpn.NavMenuClickListener;
import com.dalronix.vpn.NavServerClickListener;
import com.dalronix.vpn.PrivacyClickListener;
import com.dalronix.vpn.RateUsClickListener;
import com.dalronix.vpn.ResourceSignature;
import com.dalronix.vpn.ServerClickListener;
import com.dalronix.vpn.ServerDownloadListener;
import com.dalronix.vpn.ServerPreferences;
import com.dalronix.vpn.ShareClickListener;
import com.dalronix.vpn.StringKey;
import com.dalronix.vpn.VersionSignatures;
import com.dalronix.vpn.VpnController;
import com.dalronix.vpn.VpnLauncher;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.model.Server;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.yandex.metrica.YandexMetrica;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class Main_Activity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static String className = Main_Activity.class.getName();
    /**
     * When true and the activity is not paused, the next CONNECTED state handled with
     * statusEnabled set opens Connected_Activity once and clears this flag. Being static, it
     * outlives this instance.
     */
    public static boolean openConnectedScreen;
    /**
     * Set true in onPause and false in onResume, so the jump to Connected_Activity never starts
     * while this screen is in the background.
     */
    public static boolean paused;
    /**
     * When true, the next CONNECTED state handled with statusEnabled set reports an event, shows a
     * toast and clears the flag. onCreate resets it to false.
     */
    public static boolean showConnectSuccess;
    public LinearLayout serverButton;
    /**
     * Filled from the display metrics in onCreate before any ad loads, and used to size both the
     * ad space and the native ad media view.
     */
    public int screenHeight;
    public Dialog dialog;
    public Space adSpace;
    public RelativeLayout adLayout;
    public FrameLayout adPlaceholder;
    /**
     * Limits the fallback ad load to one retry for each activity instance, so a failing fallback
     * unit does not loop.
     */
    public boolean adLoadRetried = false;
    /**
     * Despite the names, this animation is the one shown while the tunnel is up.
     * updateButtons("connected") makes it visible and hides disconnectButton, and DISCONNECTED
     * swaps them back.
     */
    public LottieAnimationView connectButton;
    /**
     * Mirrors the tunnel state and decides whether toggleConnection connects or disconnects. It is
     * set by the CONNECTED and DISCONNECTED states, by disconnectVpn, and by onCreate from
     * OpenVPNService.status.
     */
    public boolean connected = false;
    public LottieAnimationView disconnectButton;
    public TextView downloadText;
    public LinearLayout homeButton;
    public LinearLayout loadingButton;
    public TextView logText;
    public NavigationView navigationView;
    public LinearLayout navServerButton;
    public View navHeader;
    public RelativeLayout navMenuButton;
    public DrawerLayout drawerLayout;
    public LinearLayout privacyButton;
    public LinearLayout rateUsButton;
    /**
     * Set in onCreate or switchServer. readConfigAndConnect and the CONNECTED branch read it, and
     * onStop persists its fields when it is non-null.
     */
    public Server selectedServer;
    public TextView selectedServerText;
    public ImageView selectedServerIcon;
    /**
     * Activity-private preferences that hold the "SaveServer" JSON. AdConfig.prefs is obtained
     * from the same getPreferences(MODE_PRIVATE) file in onCreate.
     */
    public SharedPreferences serverPrefs;
    public ServerPreferences serverStore;
    public ConnectionHelper serviceHelper;
    public LinearLayout shareButton;
    /**
     * When false, a CONNECTED state still updates the buttons and text but skips the toast, the
     * preference writes and the screen jump, and then resets this to true. onCreate sets it to the
     * opposite of connected, so replaying an existing tunnel's state stays quiet.
     */
    public boolean statusEnabled = true;
    public TextView uploadText;
    public VpnController vpnManager = new VpnController();
    public OpenVPNService vpnService = new OpenVPNService();
    /**
     * Has no overrides and serves as the key in LayoutWatcher.watchers. onResume replaces the
     * watcher stored under it, and onDestroy removes it.
     */
    public final LayoutWatcher.Callback layoutCallback = new LayoutWatcher.Callback() {
    };
    /**
     * Handles "connectionState" broadcasts in two separate try blocks, so an exception while
     * applying the state does not stop the traffic counters from updating.
     */
    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String shownDuration;
            try {
                // A missing "state" extra gives null, which onVpnStateChanged ignores.
                Main_Activity.this.onVpnStateChanged(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String duration = intent.getStringExtra("duration");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");
                long totalCount = intent.getLongExtra("totalCount", 0);
                // A missing duration is shown as a zero clock and stored as such under
                // "CounterTimer".
                if (duration == null) {
                    shownDuration = "00:00:00";
                } else {
                    shownDuration = duration;
                }
                // A null byteIn makes updateTraffic throw before any text changes, and the catch
                // below absorbs that exception.
                Main_Activity.this.updateTraffic(shownDuration, byteIn, byteOut, totalCount);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    };

    /**
     * Builds an AdLoader for the given unit id. On success it inflates google_native, binds the
     * ad's assets and puts that view in place of adPlaceholder's content. On the first failure it
     * reloads once with AdConfig.nativeExtraId.
     */
    public final void loadNativeAd(String adId) {
        AdLoader adLoader = new AdLoader.Builder(this, adId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Inflated without a parent, because it is attached to adPlaceholder only after
                // every asset is bound.
                NativeAdView adView = (NativeAdView) LayoutInflater.from(Main_Activity.this).inflate(R.layout.google_native, null, false);
                // The rounded background is applied only when an ad actually arrives, so the empty
                // slot keeps its own look.
                Main_Activity.this.adLayout.setBackgroundResource(R.drawable.ads_round);
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                MediaView adMedia = adView.findViewById(R.id.ad_media);
                ViewGroup.LayoutParams layoutParams = adMedia.getLayoutParams();
                // The media view takes one fifth of the screen height at full width. For example,
                // 1920 px gives 384 px.
                layoutParams.height = Main_Activity.this.screenHeight / 5;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                adMedia.setLayoutParams(layoutParams);
                adView.setMediaView(adMedia);
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                // A missing icon is hidden with GONE so the headline takes its place. A missing
                // body or call to action uses INVISIBLE, which keeps its space and the card height.
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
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
                // Called after every asset view is set, so the ad is registered against the
                // finished views.
                adView.setNativeAd(nativeAd);
                // Clearing first keeps a later load, such as the fallback unit, from stacking a
                // second ad view.
                Main_Activity.this.adPlaceholder.removeAllViews();
                Main_Activity.this.adPlaceholder.addView(adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Retry once with the fallback ad unit
                if (!Main_Activity.this.adLoadRetried) {
                    // Set before reloading, so a failure of the fallback unit hits this check
                    // again and stops.
                    Main_Activity.this.adLoadRetried = true;
                    Main_Activity.this.loadNativeAd(AdConfig.nativeExtraId);
                }
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        Bundle extras = new Bundle();
        // The content-rating cap is passed as network extras for the AdMob adapter on every
        // request, the fallback included.
        extras.putString("max_ad_content_rating", AdConfig.maxAdContentRating);
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    /**
     * Queues a download of server.getOvpn() into cacheDir/<country>.ovpn, the file
     * readConfigAndConnect tries first. For example, country "Germany" gives
     * cacheDir/Germany.ovpn. The listener and logger have empty bodies, so completion changes
     * nothing on screen, and the file is used by the next connect.
     */
    public void launchServerConnection(Server server) {
        NetworkClient httpClient = new NetworkClient(new NetworkClient.NetworkClientBuilder());
        Downloader.Settings settings = new Downloader.Settings();
        settings.context = this;
        settings.connector = new HttpConnector(httpClient);
        // The download runs on three threads, with the request split into three chunks and retried
        // up to three times.
        settings.threadCount = 3;
        settings.logger = new DownloadLogger() {
            @Override
            public void log(String message) {
            }
        };
        Downloader downloader = new Downloader(settings);
        String createPath = getCacheDir() + File.separator + server.getCountry() + ".ovpn";
        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
        requestBuilder.url(server.getOvpn());
        requestBuilder.priority = 5;
        // A 2-second connect timeout and a 1-second read timeout keep a slow host from holding the
        // queue for long.
        requestBuilder.connectTimeout(2L, TimeUnit.SECONDS);
        requestBuilder.readTimeout(1L, TimeUnit.SECONDS);
        requestBuilder.retryCount = 3;
        requestBuilder.chunkCount = 3;
        requestBuilder.path(createPath);
        requestBuilder.listener = new DownloadListener() {
            @Override
            public void onConnected(int id, long total) {
            }

            @Override
            public void onComplete(int id, String path) {
            }

            @Override
            public void onProgress(int id, long done, long total) {
            }

            @Override
            public void onStart(int id) {
            }

            @Override
            public void onError(int id, int code, String message) {
            }
        };
        downloader.enqueue(new DownloadRequest(requestBuilder, null));
    }

    /**
     * When no tunnel is up, it checks for an active network. VpnService.prepare returns null once
     * consent is granted, so the profile is read and connected at once. Otherwise the consent
     * screen opens with request code 1, and onActivityResult connects on RESULT_OK. When
     * connected, it disconnects and shows the toast only if disconnectVpn reports success.
     */
    public final void toggleConnection() {
        if (!this.connected) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network, as in airplane mode, counts as offline and only shows the
            // toast.
            boolean checkInternet = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            if (checkInternet) {
                Intent consentIntent = VpnService.prepare(this);
                if (consentIntent != null) {
                    startActivityForResult(consentIntent, 1);
                } else {
                    readConfigAndConnect();
                }
                updateButtons("connecting");
            } else {
                Toast.makeText(this, "you have no internet connection !!", Toast.LENGTH_SHORT).show();
            }
        } else if (disconnectVpn()) {
            Toast.makeText(this, "Disconnect Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the service's status strings onto the buttons, the log text and the stored state. A
     * null or unlisted status changes nothing.
     */
    public void onVpnStateChanged(String status) {
        if (status != null) {
            switch (status) {
                case "CONNECTED":
                    this.connected = true;
                    updateButtons("connected");
                    this.logText.setText("TAP TO DISCONNECT");
                    if (this.statusEnabled) {
                        if (showConnectSuccess) {
                            showConnectSuccess = false;
                            YandexMetrica.reportEvent("Main_Activity_Connect_Successfully");
                            Toast.makeText(this, "Connect Successfully", Toast.LENGTH_SHORT).show();
                        }
                        // Country, flag and IP go to the default shared preferences, apart from
                        // the activity-private file that holds "SaveServer".
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CountryName", this.selectedServer.getCountry()).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CountryFlag", this.selectedServer.getFlagUrl()).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("ipAddress", IpInfo.ipAddress).apply();
                        SharedPreferences.Editor preferenceEditor = this.serverPrefs.edit();
                        // The server is stored as JSON so that onCreate can restore it when the
                        // activity is recreated while the tunnel is still up. commit writes it
                        // synchronously.
                        preferenceEditor.putString("SaveServer", new JsonMapper().toJson(this.selectedServer));
                        preferenceEditor.commit();
                        if (openConnectedScreen && !paused) {
                            openConnectedScreen = false;
                            startActivity(new Intent(this, Connected_Activity.class));
                        }
                    }
                    // Re-armed here, so after a quiet replay in onCreate, later CONNECTED states
                    // do the full handling.
                    this.statusEnabled = true;
                    break;
                case "RECONNECTING":
                    updateButtons("connecting");
                    this.logText.setText("Reconnecting...");
                    break;
                case "NONETWORK":
                    updateButtons("connect");
                    this.logText.setText("No network connection");
                    break;
                case "AUTH":
                    updateButtons("connecting");
                    this.logText.setText("server authenticating!!");
                    break;
                case "WAIT":
                    updateButtons("connecting");
                    this.logText.setText("waiting for server connection!!");
                    break;
                case "DISCONNECTED":
                    // Shows disconnectButton again, which is the animation used while no tunnel is
                    // up.
                    if (this.disconnectButton.getVisibility() == View.GONE) {
                        this.disconnectButton.setVisibility(View.VISIBLE);
                        this.connectButton.setVisibility(View.GONE);
                    }
                    updateButtons("connect");
                    this.connected = false;
                    // Clearing the shared status means a later onCreate does not see this session
                    // as connected.
                    OpenVPNService.status = "";
                    this.logText.setText("TAP TO CONNECT");
                    this.downloadText.setText("0 Kb");
                    this.uploadText.setText("0 Kb");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only "connected" changes views here, swapping the connect animation in. Every other status
     * leaves visibility unchanged.
     */
    public void updateButtons(String status) {
        if (!status.equals("connect") && !status.equals("connecting")) {
            if (status.equals("connected")) {
                if (this.connectButton.getVisibility() == View.GONE) {
                    this.connectButton.setVisibility(View.VISIBLE);
                    this.disconnectButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the cached profile, or else the bundled asset named by getOvpn(), line by line,
     * re-adding "\n" after each line. It passes the whole text, with the country and credentials,
     * to VpnLauncher.start. On an IOException or RemoteException only the stack trace is printed,
     * so "Connecting..." appears only after a successful start.
     */
    public final void readConfigAndConnect() {
        String config = "";
        try {
            // Must match the path that launchServerConnection and onActivityResult download to. On
            // Android, "/" equals File.separator.
            String path = getCacheDir() + "/" + this.selectedServer.getCountry() + ".ovpn";
            File ovpn = new File(path);
            // Prefer the downloaded profile, fall back to the bundled asset
            InputStream inputStream = ovpn.exists() ? new FileInputStream(ovpn) : getAssets().open(this.selectedServer.getOvpn());
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                config = config + line + "\n";
            }
            bufferedReader.close();
            VpnLauncher.start(this, config, this.selectedServer.getCountry(), this.selectedServer.getOvpnUserName(), this.selectedServer.getOvpnUserPassword());
            this.logText.setText("Connecting...");
        } catch (IOException | RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the management link and destroys the VPN process, both held statically by
     * VpnController. Any exception, including a null process, returns false and leaves connected
     * unchanged.
     */
    public boolean disconnectVpn() {
        try {
            VpnController.management.stopVpn();
            VpnController.vpnProcess.destroy();
            updateButtons("connect");
            this.connected = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * When both counters are empty it shows "0 kb". Otherwise it shows the strings exactly as
     * sent. The duration is saved under "CounterTimer" in the default preferences on every
     * broadcast.
     */
    public void updateTraffic(String duration, String byteIn, String byteOut, long totalCount) {
        if (byteIn.length() == 0 && byteOut.length() == 0) {
            this.downloadText.setText("0 kb");
            this.uploadText.setText("0 kb");
        } else {
            this.downloadText.setText(byteIn);
            this.uploadText.setText(byteOut);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CounterTimer", duration).apply();
    }

    /**
     * Loads the flag from a URL into the selected-server icon through ImageLoader.
     */
    public void loadFlag(String flagUrl) {
        ImageLoader.with(this).load(flagUrl).into(this.selectedServerIcon);
    }

    /**
     * Request 15 with result code 5 closes the screen. Request 2 with RESULT_OK carries a chosen
     * server as JSON and switches to it. It does so at once if its profile is cached, or else
     * after a download. Any other RESULT_OK, including the VPN consent of request 1, reads the
     * current profile and connects.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15 && resultCode == 5) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // Expects data to carry a "server" extra holding a Server serialized by JsonMapper.
            Server server = new JsonMapper().fromJson(data.getStringExtra("server"), Server.class);
            String profilePath = String.valueOf(getCacheDir()) + File.separator + server.getCountry() + ".ovpn";
            File ovpn = new File(profilePath);
            // The animation starts before either branch, so it also plays while the profile
            // downloads.
            this.disconnectButton.playAnimation();
            if (ovpn.exists()) {
                switchServer(server);
                return;
            }
            // Profile not cached yet: download it first
            NetworkClient httpClient = new NetworkClient(new NetworkClient.NetworkClientBuilder());
            Downloader.Settings settings = new Downloader.Settings();
            settings.context = this;
            settings.connector = new HttpConnector(httpClient);
            settings.threadCount = 3;
            settings.logger = new DownloadLogListener(this);
            Downloader downloader = new Downloader(settings);
            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
            requestBuilder.url(server.getOvpn());
            requestBuilder.priority = 5;
            requestBuilder.connectTimeout(2L, TimeUnit.SECONDS);
            requestBuilder.readTimeout(1L, TimeUnit.SECONDS);
            requestBuilder.retryCount = 3;
            requestBuilder.chunkCount = 3;
            requestBuilder.path(profilePath);
            // ServerDownloadListener receives the server, so whatever follows the download is
            // bound to this same choice.
            requestBuilder.listener = new ServerDownloadListener(this, server);
            downloader.enqueue(new DownloadRequest(requestBuilder, null));
        } else if (resultCode == RESULT_OK) {
            readConfigAndConnect();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; the interstitial shows only when back actually leaves.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            backPressedDispatcher.onBackPressed();
            InterstitialAds.show(this, "Main_Activity_back");
        }
        // Reported whether back closed the drawer or left the screen.
        YandexMetrica.reportEvent("Main_Activity_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Cleared on each creation, so the success toast appears only after something sets this
        // flag again.
        showConnectSuccess = false;
        // The interstitial preload and its event run only when AdConfig.interstitialEnabled is
        // false.
        if (!AdConfig.interstitialEnabled) {
            InterstitialAds.load(this);
            YandexMetrica.reportEvent("Main_Activity_G_inter_Call");
        }
        YandexMetrica.reportEvent("Main_Activity_onCreate");
        // getPreferences is this activity's private file, separate from the default preferences
        // used for country, flag and IP.
        this.serverPrefs = getPreferences(MODE_PRIVATE);
        this.loadingButton = findViewById(R.id.my_loading_button_click);
        this.connectButton = findViewById(R.id.connect_btn);
        this.disconnectButton = findViewById(R.id.disConnect_btn);
        this.selectedServerIcon = findViewById(R.id.selectedServerIcon);
        this.selectedServerText = findViewById(R.id.selected_server);
        this.logText = findViewById(R.id.logTv);
        this.downloadText = findViewById(R.id.tv_download);
        this.uploadText = findViewById(R.id.tv_upload);
        this.navMenuButton = findViewById(R.id.nav_menu);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.navigationView = findViewById(R.id.nav_view);
        this.navHeader = this.navigationView.getHeaderView(0);
        this.serverButton = findViewById(R.id.server_btnClick);
        this.shareButton = this.navHeader.findViewById(R.id.share_btnClick);
        this.privacyButton = this.navHeader.findViewById(R.id.privacy_btnClick);
        this.rateUsButton = this.navHeader.findViewById(R.id.rate_us_btnClick);
        this.navServerButton = this.navHeader.findViewById(R.id.nav_server_btnClick);
        this.homeButton = this.navHeader.findViewById(R.id.home_btnClick);
        // Each listener holds this activity. The loading button's listener is the entry point for
        // connect and disconnect taps.
        this.loadingButton.setOnClickListener(new ConnectClickListener(this));
        this.navMenuButton.setOnClickListener(new NavMenuClickListener(this));
        this.serverButton.setOnClickListener(new ServerClickListener(this));
        this.navServerButton.setOnClickListener(new NavServerClickListener(this));
        this.privacyButton.setOnClickListener(new PrivacyClickListener(this));
        this.rateUsButton.setOnClickListener(new RateUsClickListener(this));
        this.shareButton.setOnClickListener(new ShareClickListener(this));
        this.homeButton.setOnClickListener(new HomeClickListener(this));
        this.serverStore = new ServerPreferences(this);
        Random random = new Random();
        // Picks an index in [0, size). With 5 servers, that is 0 to 4. The chosen server is also
        // set as CountryList_Activity's search text, and its profile is downloaded ahead of the
        // tap.
        if (Splash_Activity.serverList.size() > 0) {
            int index = random.nextInt(Splash_Activity.serverList.size());
            Server randomServer = Splash_Activity.serverList.get(index);
            this.selectedServer = randomServer;
            CountryList_Activity.searchText = randomServer.getCountry();
            launchServerConnection(randomServer);
            loadFlag(this.selectedServer.getFlagUrl());
            this.selectedServerText.setText(this.selectedServer.getCountry());
        } else {
            // With no servers, a default drawable is shown instead of a flag, and its cache
            // signature is built by hand below.
            ImageRequestManager requestManager = ImageLoader.with(this);
            Integer resourceId = R.drawable.default_server;
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder<>(requestManager.loader, requestManager, Drawable.class, requestManager.context);
            ImageRequestBuilder resourceRequest = requestBuilder.loadModel(resourceId);
            // Sign the cached resource with the app version and the night mode bits
            Context context = requestBuilder.context;
            String packageName = context.getPackageName();
            // Version keys are cached per package name. putIfAbsent returns an entry stored first
            // by another thread, and only when it returns null is the new key used.
            CacheKey versionKey = VersionSignatures.cache.get(packageName);
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    packageInfo = null;
                }
                // Without package info, a random UUID gives a key that matches no earlier cache
                // entry.
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                StringKey newKey = new StringKey(version);
                versionKey = VersionSignatures.cache.putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // Masking keeps only the night-mode bits, so the signature, and with it the cached
            // drawable, differs between light and dark themes.
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            ResourceSignature resourceSignature = new ResourceSignature(nightMode, versionKey);
            resourceRequest.apply(new ImageRequestOptions().signature(resourceSignature)).into(this.selectedServerIcon);
        }
        this.serviceHelper = new ConnectionHelper();
        this.connected = OpenVPNService.status.contains("CONNECTED");
        this.statusEnabled = !this.connected;
        if (this.connected) {
            // An empty default is used when nothing was saved under "SaveServer". Whatever the
            // mapper returns is dereferenced at once.
            Server savedServer = new JsonMapper().fromJson(this.serverPrefs.getString("SaveServer", ""), Server.class);
            this.selectedServer = savedServer;
            CountryList_Activity.searchText = savedServer.getCountry();
            launchServerConnection(this.selectedServer);
            loadFlag(this.selectedServer.getFlagUrl());
            this.selectedServerText.setText(this.selectedServer.getCountry());
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        // Replays the current service status to set the buttons and text. With statusEnabled
        // already false for a live tunnel, no toast, write or screen jump happens.
        onVpnStateChanged(OpenVPNService.status);
        AdConfig.prefs = getPreferences(MODE_PRIVATE);
        AdConfig.prefsEditor = AdConfig.prefs.edit();
        // The stored counter cycles 1, 2, 3. A stored 3 becomes 4 and wraps to 1, and a missing
        // value starts at 1.
        AdConfig.counter = AdConfig.prefs.getInt("counter", 0) + 1;
        if (AdConfig.counter == 4) {
            AdConfig.counter = 1;
        }
        AdConfig.prefsEditor.putInt("counter", AdConfig.counter);
        AdConfig.prefsEditor.apply();
        this.adSpace = findViewById(R.id.space);
        this.adLayout = findViewById(R.id.ad_lay);
        ViewGroup.LayoutParams layoutParams = this.adSpace.getLayoutParams();
        // Sizes the ad slot to screenHeight/5.5. For example, 1920 px gives 349 px after
        // truncation.
        layoutParams.height = (int) (this.screenHeight / 5.5f);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.adSpace.setLayoutParams(layoutParams);
        this.adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // The native ad is requested only when AdConfig allows ads for this activity. Any failure
        // then goes through the single retry.
        if (AdConfig.canShowAds(this)) {
            loadNativeAd(AdConfig.nativeId);
        }
        this.navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onResume, so neither the receiver nor the layout
        // watcher keeps this activity alive.
        LocalBroadcaster.getInstance(this).unregisterReceiver(this.statusReceiver);
        LayoutWatcher.watchers.remove(this.layoutCallback);
        super.onDestroy();
        YandexMetrica.reportEvent("Main_Activity_onDestroy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item opens the drawer, and all other items go to the default
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }

    /** Shows the server as selected and connects to it, reconnecting where a connection is up. */
    public void switchServer(Server server) {
        this.selectedServer = server;
        loadFlag(server.getFlagUrl());
        this.selectedServerText.setText(server.getCountry());
        if (this.connected) {
            // The 500 ms delay lets the stop take effect first. If the disconnect succeeded,
            // connected is false and the delayed call connects to the new server. If it failed,
            // connected stays true and the call disconnects again.
            disconnectVpn();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Main_Activity.this.toggleConnection();
                }
            }, 500);
            return;
        }
        toggleConnection();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every drawer item only closes the drawer, and returning true marks the item as selected.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
        YandexMetrica.reportEvent("Main_Activity_onPause");
    }

    @Override
    public void onResume() {
        paused = false;
        // Replace any layout watcher registered for this callback
        LayoutWatcher.Callback callback = this.layoutCallback;
        if (LayoutWatcher.watchers.containsKey(callback)) {
            LayoutWatcher watcher = LayoutWatcher.watchers.get(callback);
            // The old watcher's callback is cleared and its global-layout listener detached, so it
            // stops firing before the fresh watcher takes its place.
            watcher.callback = null;
            watcher.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
            LayoutWatcher.watchers.remove(callback);
        }
        LayoutWatcher.watchers.put(callback, new LayoutWatcher(this, callback));

        // Register the status receiver for connection state broadcasts
        LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(this);
        BroadcastReceiver receiver = this.statusReceiver;
        IntentFilter filter = new IntentFilter("connectionState");
        // The registration of an earlier resume is replaced.
        broadcaster.unregisterReceiver(receiver);
        // Locks the receivers map while editing it. The record is added to both the per-receiver
        // list and the per-action list, and with the single "connectionState" action the loop runs
        // once.
        synchronized (broadcaster.receivers) {
            LocalBroadcaster.ReceiverRecord record = new LocalBroadcaster.ReceiverRecord(filter, receiver);
            ArrayList<LocalBroadcaster.ReceiverRecord> records = broadcaster.receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                broadcaster.receivers.put(receiver, records);
            }
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcaster.ReceiverRecord> actionRecords = broadcaster.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcaster.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        // The receiver is registered before super.onResume, so broadcasts sent during resume are
        // already delivered to it.
        super.onResume();
        YandexMetrica.reportEvent("Main_Activity_onResume");
    }

    @Override
    public void onStop() {
        // Saves the selected server's country, flag URL, profile location and credentials through
        // serverStore's editor. commit writes them synchronously before the activity stops.
        Server server = this.selectedServer;
        if (server != null) {
            this.serverStore.editor.putString("server_country", server.getCountry());
            this.serverStore.editor.putString("server_flag", this.selectedServer.getFlagUrl());
            this.serverStore.editor.putString("server_ovpn", this.selectedServer.getOvpn());
            this.serverStore.editor.putString("server_ovpn_user", this.selectedServer.getOvpnUserName());
            this.serverStore.editor.putString("server_ovpn_password", this.selectedServer.getOvpnUserPassword());
            this.serverStore.editor.commit();
        }
        super.onStop();
        YandexMetrica.reportEvent("Main_Activity_onStop");
    }
}
