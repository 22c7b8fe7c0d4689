/*
 * Forwards each click to Connected_Activity.onBackPressed, so the view acts like the Back key.
 */
package com.dalronix.vpn;

import android.view.View;

import com.dalronix.vpn.activities.Connected_Activity;

public class BackButtonListener implements View.OnClickListener {
    public final Connected_Activity activity;

    public BackButtonListener(Connected_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
