/*
 * On click, finishAffinity finishes FirstAct and the activities below it in its task that share
 * its affinity.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.FirstAct;

public class ExitYesListener implements View.OnClickListener {
    public final FirstAct activity;

    public ExitYesListener(FirstAct activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
