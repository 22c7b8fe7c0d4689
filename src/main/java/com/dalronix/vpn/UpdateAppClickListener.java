/*
 * Opens this package's store page through a market: URI, so the update button leads to the app's
 * listing in the installed store app.
 */
package com.dalronix.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.dalronix.vpn.activities.Splash_Activity;

public class UpdateAppClickListener implements View.OnClickListener {
    public final Splash_Activity activity;

    public UpdateAppClickListener(Splash_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
