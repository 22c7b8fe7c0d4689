/*
 * Opens the app's store listing from FirstAct with a market URI built from the running package
 * name, as RateUsClickListener.openStore does.
 */
package com.dalronix.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.dalronix.vpn.activities.FirstAct;

public class RateUsListener implements View.OnClickListener {
    public final FirstAct activity;

    public RateUsListener(FirstAct activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
