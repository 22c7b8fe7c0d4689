/*
 * Forwards each click to CountryList_Activity.onBackPressed, the same action that
 * CountryBackListener takes.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.CountryList_Activity;

public class CountryIvBackListener implements View.OnClickListener {
    public final CountryList_Activity activity;

    public CountryIvBackListener(CountryList_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
