package com.dalronix.vpn;

import com.dalronix.vpn.activities.Main_Activity;

// The drawer's server entry does what the main screen's does.
public class NavServerClickListener extends ServerClickListener {
    public NavServerClickListener(Main_Activity activity) {
        super(activity);
    }
}
