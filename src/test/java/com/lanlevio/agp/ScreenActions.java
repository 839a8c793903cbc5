/*
 * Static helpers shared by the tests. The dialog helpers always act on the most recently created
 * dialog, so they assume the dialog of interest was shown last.
 */
package com.lanlevio.agp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** What the tests read off a screen and do on it. */
final class ScreenActions {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null when no dialog has been created, which the later-launch test relies on.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void clickDialog(int which) {
        dialog().getButton(which).performClick();
        // Runs work posted by the click before the test goes on checking.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextStarted(Activity activity) {
        // Each call takes the next intent off Robolectric's queue, so successive calls see
        // successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
