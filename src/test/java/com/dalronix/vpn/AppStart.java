/*
 * Drives a launch from start to finish and prints what a user would see: the splash screen, the
 * servers it loaded from the backend, any dialog left open, and then the screen it hands over to.
 * It relies on AppHarness for the backend, the key and the looper helpers.
 */
package com.dalronix.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalronix.vpn.activities.FirstAct;
import com.dalronix.vpn.activities.Splash_Activity;
import com.dalronix.vpn.model.Server;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start command (see README): opens the app as a user would and prints each screen. */
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        // Prints where the backend listens and which key it uses, so the output can be matched to
        // this run.
        System.out.println("Backend replacement on 127.0.0.1:" + backend.port() + ", key \"" + KEY + "\"");
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        show(splash);
        // Waits until loading has ended and at least one server has arrived.
        waitFor(() -> !AppState.isDataLoading && !Splash_Activity.serverList.isEmpty());
        later(4000); // the splash's delayed step
        System.out.println("Servers loaded: " + Splash_Activity.serverList.size());
        for (Server server : Splash_Activity.serverList) System.out.println("  " + server.getCountry());
        // getLatestDialog returns null when no dialog was shown, and only a dialog that is still
        // showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog ==");
            print(dialog.getWindow().getDecorView());
        }
        // A splash that has not finished has started no next screen, so there is nothing more to
        // print.
        if (!splash.isFinishing()) return;
        // Replays the intent the splash started into a FirstAct and sets it up, so its screen can
        // be printed.
        FirstAct first = Robolectric.buildActivity(FirstAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        show(first);
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.findViewById(android.R.id.content));
    }

    /** Prints the visible texts and images of a view tree, in order. */
    static void print(View view) {
        // Skips invisible and gone views along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A text view with text prints that text. An empty one is not an image or a group, so it
        // prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  (image)");
        } else if (view instanceof ViewGroup) {
            // Visits children in index order, so the printout follows the layout's child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
