/*
 * Builds the app's plain-text share intent, with the app name as subject and a store link for the
 * running package, and starts it inside a chooser.
 */
package com.dalronix.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalronix.vpn.activities.Main_Activity;
import com.dalronix.vpn.exprevpn.R;

public class ShareClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public ShareClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        share(activity);
    }

    // The share chooser of FirstAct, with the store link of the running package.
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // Takes the link from the running package name, so it follows whatever application id the
        // build installs under.
        intent.putExtra(Intent.EXTRA_TEXT, "\nDownload VPN now to enjoy fast and safe internet. \n\n"
                + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n\n");
        Intent chooser = Intent.createChooser(intent, "choose one");
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
