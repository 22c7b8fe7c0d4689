/*
 * Records that the user rated and closes the dialog. It then sends high ratings to the store and
 * thanks everyone else with a toast.
 */
package com.dalronix.vpn;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class RatingSubmitListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public RatingSubmitListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onClick(View v) {
        Context context = ratingDialog.context;
        // Unlike MyApp.rateDialogShown, the IS_RATE flag in the VPN preferences survives a
        // restart.
        context.getSharedPreferences("VPN", Context.MODE_PRIVATE).edit().putBoolean("IS_RATE", true).apply();
        MyApp.rateDialogShown = true;
        ratingDialog.dialog.dismiss();
        // Four stars or more opens the store; 3.5 gets only the toast.
        if (ratingDialog.rating >= 4) {
            RateUsClickListener.openStore(context);
        } else {
            Toast.makeText(context, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
        }
    }
}
