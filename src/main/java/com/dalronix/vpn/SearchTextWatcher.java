/*
 * Re-filters the country list after each edit of the search text and hands the matches to the
 * activity's adapter, which redraws its rows.
 */
package com.dalronix.vpn;

import android.text.Editable;
import android.text.TextWatcher;
import com.dalronix.vpn.activities.CountryList_Activity;
import com.dalronix.vpn.activities.Splash_Activity;
import com.dalronix.vpn.model.Server;
import java.util.ArrayList;
import java.util.List;

/** Filters the rows by country, ignoring case. */
public class SearchTextWatcher implements TextWatcher {
    public final CountryList_Activity activity;

    public SearchTextWatcher(CountryList_Activity activity) { this.activity = activity; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Both sides are lower-cased, so "AN" becomes "an" and keeps Germany and Japan but not
        // United States.
        String text = s.toString().toLowerCase();
        List<Server> filtered = new ArrayList<>();
        // Filters the full list in Splash_Activity, not the adapter's current rows, so deleting
        // characters widens the result again and a cleared field brings back every server.
        for (Server server : Splash_Activity.serverList) {
            if (server.getCountry().toLowerCase().contains(text)) filtered.add(server);
        }
        activity.serverAdapter.updateList(filtered);
    }
}
