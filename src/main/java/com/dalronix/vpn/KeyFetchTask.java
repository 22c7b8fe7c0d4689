package com.dalronix.vpn;

import android.util.Log;
import com.dalronix.vpn.activities.Splash_Activity;

/** Would recover the key hidden in the `enc` image; no decoder is written, so it ends without one. */
public class KeyFetchTask {
    public final Splash_Activity activity;

    public KeyFetchTask(Splash_Activity activity) { this.activity = activity; }

    public void execute(KeyRequest request) {
        Log.i("KeyFetchTask", "no key from the image; the \"Key\" preference is used");
    }
}
