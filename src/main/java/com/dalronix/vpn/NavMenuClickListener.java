/*
 * Opens Main_Activity's navigation drawer from the start edge when the bound view is clicked;
 * HomeClickListener closes the same drawer.
 */
package com.dalronix.vpn;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.dalronix.vpn.activities.Main_Activity;

public class NavMenuClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public NavMenuClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
