/*
 * Handles the retry button of the country list: it shows the progress bar again and asks the
 * activity to load the servers anew.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.CountryList_Activity;

public class RetryClickListener implements View.OnClickListener {
    public final CountryList_Activity activity;

    public RetryClickListener(CountryList_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadServers();
    }
}
