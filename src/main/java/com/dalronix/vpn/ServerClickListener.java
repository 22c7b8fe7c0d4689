/*
 * Opens the country list from the main screen for a result. Request code 2 identifies this request
 * when the chosen server comes back to Main_Activity.
 */
package com.dalronix.vpn;

import android.content.Intent;
import android.view.View;

import com.dalronix.vpn.activities.CountryList_Activity;
import com.dalronix.vpn.activities.Main_Activity;

public class ServerClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ServerClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CountryList_Activity.class), 2);
    }
}
