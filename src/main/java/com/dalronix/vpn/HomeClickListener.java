/*
 * Closes Main_Activity's navigation drawer from its start edge when the bound view is clicked.
 */
package com.dalronix.vpn;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.dalronix.vpn.activities.Main_Activity;

public class HomeClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public HomeClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // START follows the layout direction, so right-to-left layouts close the right-side
        // drawer.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
