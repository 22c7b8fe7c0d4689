package com.dalronix.vpn;

import android.content.Intent;
import com.dalronix.vpn.activities.FirstAct;
import com.dalronix.vpn.activities.Splash_Activity;

/** Waits for the ad settings, then opens FirstAct unless the update dialog is due. */
public class DataLoadTask implements Runnable {
    @Override
    public void run() {
        if (AppState.isDataLoading) {
            AppState.mainHandler.postDelayed(this, 500);
        } else if (AppState.isDataReady && !AdConfig.adsEnabledFlag.equals("yes")) {
            Splash_Activity splash = Splash_Activity.instance;
            splash.startActivity(new Intent(splash, FirstAct.class));
            splash.finish();
        }
    }
}
