/*
 * Copies each new rating into RatingDialog for the submit listener to read. Changes made by the
 * user and changes made in code are both kept.
 */
package com.dalronix.vpn;

import android.widget.RatingBar;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialog ratingDialog;

    public RatingChangeListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        ratingDialog.rating = rating;
    }
}
