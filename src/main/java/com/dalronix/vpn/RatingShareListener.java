/*
 * Starts a share through ShareClickListener from the rate-us dialog, leaving the dialog open.
 */
package com.dalronix.vpn;

import android.view.View;

public class RatingShareListener implements View.OnClickListener {
    public final RatingDialog ratingDialog;

    public RatingShareListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onClick(View v) {
        ShareClickListener.share(ratingDialog.context);
    }
}
