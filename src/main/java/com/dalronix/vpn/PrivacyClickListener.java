/*
 * Opens the privacy policy from Main_Activity with a VIEW intent. It reuses PolicyClickListener's
 * address, so both screens always open the same page.
 */
package com.dalronix.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalronix.vpn.activities.Main_Activity;

public class PrivacyClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public PrivacyClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PolicyClickListener.POLICY_URL)));
    }
}
