package com.dalronix.vpn;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;

/** Watches the layout passes of an activity's root view for a callback. */
public class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap<Callback, LayoutWatcher> watchers = new HashMap<>();
    public final View rootView;
    public Callback callback;

    public LayoutWatcher(Activity activity, Callback callback) {
        this.callback = callback;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Callback has no method to call.
    }

    public interface Callback {
    }
}
