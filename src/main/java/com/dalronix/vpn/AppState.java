package com.dalronix.vpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** What the splash shares with the tasks it starts. */
public class AppState {
    public static boolean isDataLoading;
    public static boolean isDataReady;
    public static DataLoadTask dataLoadTask;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static FirebaseApi firebaseApi;
    public static Context context;
}
