/*
 * Dismisses FirstAct's exit dialog on click; exitDialog must be set before the click.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.FirstAct;

public class ExitNoListener implements View.OnClickListener {
    public final FirstAct activity;

    public ExitNoListener(FirstAct activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
