/*
 * Runs the launch screen of a VPN app. On create it resolves a decryption key, either cached in
 * default shared preferences or requested through KeyFetchTask, loads stored ad unit ids once a
 * first-load flag is set, and then either starts loading or shows a retry dialog when offline.
 * Loading plays a logo animation, posts a DataLoadTask, posts the package name as JSON, and
 * fetches an encrypted server list that is decrypted with secretKey and parsed into the static
 * serverList. A runnable posted four seconds later may show a non-cancelable update dialog.
 * onPause cancels that runnable and closes dialogs, and onResume restarts work depending on
 * AppState.isDataReady.
 */
package com.dalronix.vpn.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalronix.vpn.Advertisement.AppOpenManagerNew;
import com.dalronix.vpn.Advertisement.SplashOpenAds;
import com.dalronix.vpn.UpdateAppClickListener;
import com.dalronix.vpn.ContentMediaType;
import com.dalronix.vpn.ApiResponse;
import com.dalronix.vpn.NetworkClient;
import com.dalronix.vpn.RetrofitClient;
import com.dalronix.vpn.exprevpn.R;
import com.dalronix.vpn.extra.MyInternetStatusReceiver;
import com.dalronix.vpn.TryAgainClickListener;
import com.dalronix.vpn.InternetDialogDismissListener;
import com.dalronix.vpn.JsonConverterFactory;
import com.dalronix.vpn.VpnStatusListener;
import com.dalronix.vpn.RequestPayload;
import com.dalronix.vpn.KeyRequest;
import com.dalronix.vpn.JsonMapper;
import com.dalronix.vpn.EventLogger;
import com.dalronix.vpn.ServerApi;
import com.dalronix.vpn.ApiCall;
import com.dalronix.vpn.KeyFetchTask;
import com.dalronix.vpn.model.Server;
import com.dalronix.vpn.AdConfig;
import com.dalronix.vpn.BaseActivity;
import com.dalronix.vpn.ApiCallback;
import com.dalronix.vpn.ApiClient;
import com.dalronix.vpn.FirebaseApi;
import com.dalronix.vpn.FirebaseResponseHandler;
import com.dalronix.vpn.TimeoutUtils;
import com.dalronix.vpn.DataLoadTask;
import com.dalronix.vpn.AppState;
import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Activity extends BaseActivity implements VpnStatusListener {

    /**
     * Set in onCreate to the newest created activity so code outside this class can reach it;
     * nothing here clears it.
     */
    public static Splash_Activity instance;
    /**
     * Assigned in this class only from the cached "Key" preference; fetchServerList reads it when
     * the response arrives, not when the request is sent.
     */
    public static String secretKey = "";

    /**
     * Both are created by initAppData, so if both are null, loading has not started yet; onResume
     * relies on this to choose between reposting the runnable and starting over.
     */
    public Handler splashHandler;
    public Runnable splashRunnable;
    public Dialog updateDialog;

    /**
     * True only after dismissInternetDialog closed a dialog that was showing; onResume resets it
     * when it finds no connection.
     */
    public boolean wasDialogDismissed ;
    public Dialog internetDialog;
    /**
     * Set by onPause so that onResume acts only on a return from the background, not on the first
     * resume after onCreate.
     */
    public boolean wasPaused = false;

    /**
     * Shared across instances and rebuilt in place by readServers; callers see an empty list until
     * a response has been parsed.
     */
    public static List<Server> serverList = new ArrayList<>();


    @Override
    public void onBackPressed() {
        // The back key only reports an event; super is not called, so the splash screen stays
        // open.
        YandexMetrica.reportEvent("Splash_Activity_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_act);

        // These static logger settings are overwritten on every creation of the activity.
        EventLogger.retryCount = 4;
        EventLogger.logLevel = 1;
        EventLogger.timeoutMillis = 5000;
        EventLogger.isDebug = false;
        EventLogger.batchSize = 0;
        EventLogger.flushInterval = 0;

        // Resets the splash ad state so an ad flagged by an earlier instance is not treated as
        // already shown.
        AppOpenManagerNew.isFromSplash = true;
        SplashOpenAds.adShown = false;
        SplashOpenAds.isAdEnabled = false;
        SplashOpenAds.appOpenAd = null;
        wasPaused = false;
        instance = this;

        new MyInternetStatusReceiver();
        // This check also accepts a network that is still connecting, unlike isInternetConnected.
        boolean isInternetConnected = checkInternetConnection();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String cachedKey = pref.getString("Key", "");

        // A key is requested only when none is cached; otherwise the stored value is reused
        // without any network call.
        if (cachedKey.isEmpty()) {
            String signatureSha = "";
            Bitmap encodedBitmap = null;

            try {
                String packageName = getPackageName();
                PackageInfo info = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

                // The first signing certificate is hashed with SHA and Base64-encoded;
                // Base64.DEFAULT appends a line break to the text. Any failure leaves the hash as
                // "".
                if (info.signatures != null && info.signatures.length > 0) {
                    Signature signature = info.signatures[0];
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    signatureSha = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                }
            } catch (Exception e) {
                // Signature hash stays empty
            }

            signatureSha.substring(0, 6);
            {
                try {
                    // Reads the drawable resource named enc as a bitmap through the content
                    // resolver; on IOException the bitmap stays null and the request is still
                    // sent.
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/drawable/enc");
                    encodedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            KeyRequest request = new KeyRequest("zqbi23", encodedBitmap);
            KeyFetchTask task = new KeyFetchTask(Splash_Activity.this);
            // The task runs asynchronously, so onCreate continues and may start fetchServerList
            // before any key is available.
            task.execute(request);
        } else {
            secretKey = cachedKey;
        }
        AdConfig adConfig = AdConfig.instance;
        // The shared AdConfig gets its preferences lazily, so this activity may be the first to
        // set them.
        if (adConfig.prefs == null) {
            adConfig.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // On a run where "firsttime_load" was never stored as true, the ad id fields keep whatever
        // values AdConfig already holds.
        boolean initdone = adConfig.prefs.getBoolean("firsttime_load", false);
        if (initdone){
            AdConfig.appOpenId = AdConfig.instance.getAdId(this, "google_appopen");
            AdConfig.splashAppOpenId = AdConfig.instance.getAdId(this, "SPLASH_APPOPENADS");
            AdConfig.interstitialId = AdConfig.instance.getAdId(this, "google_interstitial");
            AdConfig.firstInterstitialId = AdConfig.instance.getAdId(this, "vpn_google_inter_First");
            AdConfig.connectedInterstitialId = AdConfig.instance.getAdId(this, "vpn_google_inter_Connected");
            AdConfig.interstitialExtraId = AdConfig.instance.getAdId(this, "google_interstitialextra");
            AdConfig.bannerId = AdConfig.instance.getAdId(this, "google_banner");
            AdConfig.bannerExtraId = AdConfig.instance.getAdId(this, "google_bannerextra");
            AdConfig.nativeId = AdConfig.instance.getAdId(this, "google_native");
            AdConfig.nativeExtraId = AdConfig.instance.getAdId(this, "google_nativeextra");
            AdConfig.nativeBannerId = AdConfig.instance.getAdId(this, "google_native_banner");
            AdConfig.nativeBannerExtraId = AdConfig.instance.getAdId(this, "google_native_bannerextra");
            YandexMetrica.reportEvent("Splash_Activity Perefrences");
        }
        // Online, data loading and the server fetch start at once. Offline, only the dialog is
        // shown, and loading waits for its listeners or for onResume.
        if (isInternetConnected) {
            initAppData();
            fetchServerList();
            YandexMetrica.reportEvent("Splash_Activity_Online_User");
        } else {
            internetDialog = new Dialog(this);
            internetDialog.setContentView(R.layout.internet_dialog);
            internetDialog.getWindow().setGravity(Gravity.CENTER);
            internetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            internetDialog.show();
            RelativeLayout applyLay = internetDialog.findViewById(R.id.try_lay);
            applyLay.setOnClickListener(new TryAgainClickListener(this));
            // The listeners receive this activity, which lets them call back into it, for example
            // to retry.
            internetDialog.setOnDismissListener(new InternetDialogDismissListener(this));
            if (internetDialog != null && !internetDialog.isShowing()) {
                internetDialog.show();
            }
            YandexMetrica.reportEvent("Splash_Activity_showinternetdialog");
            YandexMetrica.reportEvent("Splash_Activity_Offline_User");
        }

        YandexMetrica.reportEvent("Splash_Activity_onCreate");

    }

    /**
     * Returns true for any active network that is connected or connecting, whatever its type.
     */
    boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public void dismissInternetDialog() {
        // Does nothing when the dialog is null or hidden, so onPause and onResume can call it
        // unconditionally.
        if (internetDialog != null && internetDialog.isShowing()) {
            internetDialog.dismiss();
            wasDialogDismissed = true;
        }
    }

    /**
     * Accepts only an active network of type Wi-Fi or mobile and ignores whether it is connected.
     * An ethernet network therefore returns false here even though checkInternetConnection would
     * return true.
     */
    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    public final void fetchServerList() {
        // A new client and service are built on every call; nothing is cached between retries.
        ServerApi apiService = ApiClient.create("https://servers.example:2105/vpnservers/v2/").createService(ServerApi.class);
        ApiCall<String> call = apiService.getServers();

        call.enqueue(new ApiCallback<String>() {
            @Override
            public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                // A non-successful response, or a failure, leaves serverList as it was.
                if (response.isSuccessful()) {
                    try {
                        // Decrypt the encrypted body
                        String encryptedBody = response.body;
                        String key = secretKey;
                        // The body is decrypted with the key held at callback time. Each crypto
                        // exception is only printed, so serverList stays unchanged.
                        String decryptedJson = ApiClient.decrypt(encryptedBody, key);

                        try {
                            readServers(decryptedJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidKeySpecException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override

            public void onFailure(ApiCall<String> call, Throwable t) {
            }
        });
    }

    /** Fills serverList from the decrypted list's "Data" array; an entry that cannot be read is skipped. */
    public static void readServers(String decryptedJson) throws JSONException {
        // Clearing first means that if the top-level parse below throws, the list is left empty
        // rather than holding the previous servers.
        serverList.clear(); // clear previous list

        JSONObject jsonObject = new JSONObject(decryptedJson);
        // A body without a "Data" array throws JSONException to the caller, after the list has
        // already been cleared.
        JSONArray dataArray = jsonObject.getJSONArray("Data");

        // An entry missing any of the five keys is dropped, and the others keep their order. For
        // example, three entries where the second lacks "Password" yield a two-item list holding
        // the first and the third.
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject obj = dataArray.getJSONObject(i);
                Server server = new Server();
                String Name = obj.getString("Name");
                String Image = obj.getString("Image");
                String ovpn = obj.getString("Ovpn");
                String Username = obj.getString("Username");
                String Password = obj.getString("Password");

                server.setCountry(Name);
                server.setFlagUrl(Image);
                server.setOvpn(ovpn);
                server.setOvpnUserName(Username);
                server.setOvpnUserPassword(Password);
                serverList.add(server);
            } catch (JSONException e) {
                continue;
            }
        }
    }

    //    This method performs FLIP ANIMATION and initializes the app data
    public final void initAppData() {
        ImageView logoImg = findViewById(R.id.logo_layout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.flip);
        animation.reset();
        logoImg.clearAnimation();
        logoImg.startAnimation(animation);

        // The loading flag is raised before the DataLoadTask is posted to the main handler held by
        // AppState.
        AppState.isDataLoading = true;

        YandexMetrica.reportEvent("GETADSKEY_LOADDATA");

        AppState.dataLoadTask = new DataLoadTask();
        AppState.mainHandler.post(AppState.dataLoadTask);

        long networkStart = System.currentTimeMillis();
        NetworkClient.NetworkClientBuilder clientBuilder = new NetworkClient.NetworkClientBuilder();
        TimeUnit unit = TimeUnit.MINUTES;
        // Each of the three timeouts is given as 5 minutes and converted by TimeoutUtils.toMillis.
        clientBuilder.connectTimeout = TimeoutUtils.toMillis("timeout", 5L, unit);
        clientBuilder.readTimeout = TimeoutUtils.toMillis("timeout", 5L, unit);
        clientBuilder.writeTimeout = TimeoutUtils.toMillis("timeout", 5L, unit);
        NetworkClient okHttpClient = new NetworkClient(clientBuilder);

        RetrofitClient.RetrofitClientBuilder retrofitBuilder = new RetrofitClient.RetrofitClientBuilder();
        retrofitBuilder.baseUrl("http://203.0.113.10/firebase/api/");
        JsonMapper jsonEngine = new JsonMapper();
        JsonConverterFactory converterFactory = new JsonConverterFactory(jsonEngine);
        retrofitBuilder.converterFactories.add(converterFactory);
        retrofitBuilder.httpClient = okHttpClient;
        // The built service is kept in AppState so that code outside this activity can reuse it.
        AppState.firebaseApi = retrofitBuilder.build().createService(FirebaseApi.class);

        // The context must be set before the next lines, which read the package name through it.
        AppState.context = this;

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("package_name", AppState.context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ContentMediaType mediaType = ContentMediaType.parse("application/json");

        String jsonString = jsonBody.toString();
        Charset charset = StandardCharsets.UTF_8;

        // When the media type has no charset, the body is encoded as UTF-8 and "; charset=utf-8"
        // is appended so the declared and actual encodings match. For example, "application/json"
        // becomes "application/json; charset=utf-8". If parsing returns null, the UTF-8 bytes are
        // sent with a null type.
        if (mediaType != null) {
            charset = mediaType.charset(null);
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                mediaType = ContentMediaType.parse(mediaType + "; charset=utf-8");
            }
        }

        RequestPayload firebaseReqBody = RequestPayload.create(mediaType, jsonString.getBytes(charset));

        // The reply is handled by FirebaseResponseHandler; the splash timer below is armed without
        // waiting for that reply.
        AppState.firebaseApi.postData(firebaseReqBody).enqueue(new FirebaseResponseHandler());
        splashHandler = new Handler();
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                // Only the exact, case-sensitive value "yes" shows the update dialog; any other
                // value lets the runnable end silently.
                if (AdConfig.adsEnabledFlag.equals("yes")) {
                    SplashOpenAds.adShown = true;
                    showupdateDialog();
                }
            }
        };

        // The dialog appears 4000 ms after loading starts; a later resume reposts the same
        // runnable with 3000 ms instead.
        splashHandler.postDelayed(splashRunnable, 4000L);
    }

    //    This method SHOW AN UPDATE DIALOG
    private void showupdateDialog() {
        // A fresh dialog is built on every call. Because it is not cancelable, back presses and
        // outside touches are ignored, and only the update button's listener can act on it.
        updateDialog = new Dialog(this);
        updateDialog.setContentView(R.layout.r_dialog_common);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateDialog.setCancelable(false);
        updateDialog.show();
        View btnUpdateApp = updateDialog.findViewById(R.id.btnUpdateApp);
        btnUpdateApp.setOnClickListener(new UpdateAppClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any app-open ad reference is dropped on every resume, including the first one after
        // onCreate.
        SplashOpenAds.appOpenAd = null;
        if (wasPaused) {
            wasPaused = false;
            // If data is not ready, loading is retried when the network is up, or the offline
            // dialog is shown again.
            if (!AppState.isDataReady) {
                if (isInternetConnected()) {
                    dismissInternetDialog();
                    initAppData();
                    fetchServerList();
                } else {
                    wasDialogDismissed = false;
                    if (internetDialog != null && !internetDialog.isShowing()) {
                        internetDialog.show();
                    }
                }
            } else {
                // If data is ready, only the update-dialog timer is rearmed. If the runnable was
                // never created, because onCreate ran offline, loading starts from the beginning.
                if (splashHandler != null && splashRunnable != null) {
                    splashHandler.postDelayed(splashRunnable, 3000);
                } else {
                    initAppData();
                    fetchServerList();
                }
            }
        }
        YandexMetrica.reportEvent("Splash_Activity_onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Both dialogs are closed when the activity leaves the foreground; on return, the update
        // dialog can reappear only through the reposted runnable.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        dismissInternetDialog();
        wasPaused = true;
        if (splashHandler != null && splashRunnable != null) {
            // Removing the pending runnable stops the update dialog from being shown while the
            // activity is in the background.
            splashHandler.removeCallbacks(splashRunnable);
        }
        YandexMetrica.reportEvent("Splash_Activity_onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The app-open ad reference is cleared again so no ad stays tied to this destroyed
        // activity.
        SplashOpenAds.appOpenAd = null;
        YandexMetrica.reportEvent("Splash_Activity_onDestroy");
    }
}
