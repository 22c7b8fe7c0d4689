/*
 * Starts the splash activity, waits until the app reports its data ready with three servers
 * loaded, checks the banner id and first server it read, then lets time pass so the splash
 * finishes and checks that it opened FirstAct.
 */
package com.dalronix.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalronix.vpn.activities.FirstAct;
import com.dalronix.vpn.activities.Splash_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppHarness {

    @Test
    public void splashLoadsSettingsAndServersThenOpensTheStartScreen() throws Exception {
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        waitFor(() -> AppState.isDataReady && Splash_Activity.serverList.size() == 3);
        assertEquals("test-banner", AdConfig.bannerId);
        assertEquals("Germany", Splash_Activity.serverList.get(0).getCountry());
        later(500); // DataLoadTask looks again every 500 ms
        waitFor(() -> splash.get().isFinishing());
        // Robolectric hands back the earliest started intent not yet taken, so this is the first
        // activity the splash launched.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstAct.class.getName(), next.getComponent().getClassName());
    }
}
