/*
 * Turns the country list into search mode by hiding the toolbar, showing the search bar and
 * focusing the search field so typing goes straight there.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.CountryList_Activity;

public class SearchIconListener implements View.OnClickListener {
    public final CountryList_Activity activity;

    public SearchIconListener(CountryList_Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.toolbarLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.VISIBLE);
        activity.searchEditText.requestFocus();
    }
}
