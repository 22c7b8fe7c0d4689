package com.dalronix.vpn;

import android.content.Context;
import android.content.SharedPreferences;

/** The "server" preferences where Main_Activity keeps the selected server. */
public class ServerPreferences {
    public final SharedPreferences.Editor editor;

    public ServerPreferences(Context context) {
        editor = context.getSharedPreferences("server", Context.MODE_PRIVATE).edit();
    }
}
