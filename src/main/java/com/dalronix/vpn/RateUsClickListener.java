/*
 * Sends the user to the app's store listing from Main_Activity. openStore is static so
 * RatingSubmitListener can call it with any context.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalronix.vpn.activities.Main_Activity;

public class RateUsClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public RateUsClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openStore(activity);
    }

    // Opens the app's store page.
    public static void openStore(Context context) {
        // Built from the running package name, so the link follows the installed app id.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
