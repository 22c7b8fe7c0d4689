/*
 * Try-again button of the splash screen's no-internet dialog. Once connectivity is back it closes
 * the dialog, initializes the app data and fetches the server list again, and a click while still
 * offline does nothing.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.Splash_Activity;

public class TryAgainClickListener implements View.OnClickListener {
    public final Splash_Activity activity;

    public TryAgainClickListener(Splash_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (activity.isInternetConnected()) {
            activity.dismissInternetDialog();
            activity.initAppData();
            activity.fetchServerList();
        }
    }
}
