/*
 * Publishes the Application through a static field set in onCreate, alongside a process-wide flag
 * for the rate dialog.
 */
package com.dalronix.vpn;

import android.app.Application;

public class MyApp extends Application {
    public static MyApp instance;
    public static boolean rateDialogShown;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
