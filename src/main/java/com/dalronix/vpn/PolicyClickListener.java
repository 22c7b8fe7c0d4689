/*
 * Opens the privacy policy page with a VIEW intent when FirstAct's bound view is clicked.
 */
package com.dalronix.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.dalronix.vpn.activities.FirstAct;

public class PolicyClickListener implements View.OnClickListener {
    /**
     * Shared with PrivacyClickListener, so both screens open the same page.
     */
    public static final String POLICY_URL = "https://dalronix.example/privacy-policy";
    public final FirstAct activity;

    public PolicyClickListener(FirstAct activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY_URL)));
    }
}
