/*
 * Switches an activity's window to full screen; PrivacyActivity calls it before setting its
 * layout.
 */
package lib.app.core.util;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    /** Hides the status bar so the screen's content fills the whole display. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
