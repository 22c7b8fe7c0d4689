package com.dalronix.vpn;

import android.view.View;
import com.dalronix.vpn.activities.CountryList_Activity;
import com.dalronix.vpn.activities.Splash_Activity;
import com.dalronix.vpn.model.Server;
import java.security.GeneralSecurityException;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Decrypts and parses the server list as Splash does; a failure shows the no-network layout. */
public class ServerListCallback implements ApiCallback<String> {
    public final CountryList_Activity activity;
    public final String key;

    public ServerListCallback(CountryList_Activity activity, String key) { this.activity = activity; this.key = key; }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        List<Server> list = Splash_Activity.serverList;
        try {
            String json = ApiClient.decrypt(response.body, key);
            list.clear();
            JSONArray data = new JSONObject(json).getJSONArray("Data");
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject obj = data.getJSONObject(i);
                    Server server = new Server();
                    server.setCountry(obj.getString("Name"));
                    server.setFlagUrl(obj.getString("Image"));
                    server.setOvpn(obj.getString("Ovpn"));
                    server.setOvpnUserName(obj.getString("Username"));
                    server.setOvpnUserPassword(obj.getString("Password"));
                    list.add(server);
                } catch (JSONException e) {
                    // a bad entry is skipped
                }
            }
        } catch (GeneralSecurityException | JSONException e) {
            onFailure(call, e);
            return;
        }
        if (list.isEmpty()) onFailure(call, null);
        else CountryList_Activity.refreshServers(activity);
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.noNetLayout.setVisibility(View.VISIBLE);
    }
}
