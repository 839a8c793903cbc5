/*
 * Lets an activity draw the status bar background itself and makes that background transparent.
 */
package lib.display.bar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarSetup {

    /** Makes the status bar transparent, drawn over the screen's own background. */
    public static void apply(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
