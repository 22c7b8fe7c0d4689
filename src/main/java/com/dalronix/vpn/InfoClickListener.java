/*
 * Opens the main screen through FirstAct's openMainActivity whenever the bound view is clicked,
 * holding that activity for the listener's life.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.FirstAct;

public class InfoClickListener implements View.OnClickListener {
    public final FirstAct activity;

    public InfoClickListener(FirstAct activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.openMainActivity();
    }
}
