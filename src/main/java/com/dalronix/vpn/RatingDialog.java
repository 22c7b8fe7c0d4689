/*
 * Holds the shared state of the rate-us dialog. Listeners read the context and dialog from it, and
 * the current rating is kept here until submit.
 */
package com.dalronix.vpn;

import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.fuzzproductions.ratingbar.RatingBar;

// The rate-us dialog's parts; Disconnect_Activity builds the dialog.
public class RatingDialog {
    public Context context;
    public Dialog dialog;
    public RelativeLayout notNowLayout, shareLayout;
    public RatingBar ratingBar;
    /**
     * Stays 0 until a rating change arrives.
     */
    public float rating;

    public RatingDialog(Context context) {
        this.context = context;
    }
}
