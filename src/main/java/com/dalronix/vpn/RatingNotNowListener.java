/*
 * Dismisses the rate-us dialog and sets only the in-memory shown flag, so this choice lasts until
 * the process ends.
 */
package com.dalronix.vpn;

import android.view.View;

public class RatingNotNowListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public RatingNotNowListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onClick(View v) {
        MyApp.rateDialogShown = true;
        ratingDialog.dialog.dismiss();
    }
}
