/*
 * Handles the country list's own fetch of the servers. A successful response is decrypted with the
 * given key and parsed into Splash_Activity.serverList, and only then does the activity refresh
 * its rows. Every failing path goes through onFailure.
 */
package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.CountryList_Activity;
import com.dalronix.vpn.activities.Splash_Activity;
import java.security.GeneralSecurityException;
import org.json.JSONException;

/** Decrypts the server list and reads it as Splash does; a failure shows the no-network layout. */
public class ServerListCallback implements ApiCallback<String> {
    public final CountryList_Activity activity;
    public final String key;

    public ServerListCallback(CountryList_Activity activity, String key) { this.activity = activity; this.key = key; }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        // An HTTP error status is treated like a network failure, passed on with a null Throwable.
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        try {
            // A wrong key or a malformed body surfaces as a GeneralSecurityException or
            // JSONException and ends in the no-network layout.
            Splash_Activity.readServers(ApiClient.decrypt(response.body, key));
        } catch (GeneralSecurityException | JSONException e) {
            onFailure(call, e);
            return;
        }
        // A body that parses to zero servers also counts as a failure, so an empty list is not
        // shown.
        if (Splash_Activity.serverList.isEmpty()) onFailure(call, null);
        else CountryList_Activity.refreshServers(activity);
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        // Hides the spinner before showing the no-network layout; the retry button there shows it
        // again.
        activity.progressBar.setVisibility(View.GONE);
        activity.noNetLayout.setVisibility(View.VISIBLE);
    }
}
