/*
 * Finishes Splash_Activity when its internet dialog is dismissed, unless the activity has already
 * set wasDialogDismissed to mark the dismissal as its own.
 */
package com.dalronix.vpn;

import android.content.DialogInterface;
import com.dalronix.vpn.activities.Splash_Activity;

public class InternetDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Splash_Activity activity;

    public InternetDialogDismissListener(Splash_Activity activity) { this.activity = activity; }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.wasDialogDismissed) activity.finish(); // closed by the user
    }
}
