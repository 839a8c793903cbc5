/*
 * Robolectric tests of StartActivity. On first launch it shows a consent dialog with two links.
 * Agreeing stores FIRST_START as false in the NB_FIRST_START preferences and opens MainActivity;
 * disagreeing stores nothing and closes. On a later launch it shows the splash ad and then
 * MainActivity. The last test checks the settings rows and the agreement page.
 */
package com.lanlevio.agp;

import static com.lanlevio.agp.ScreenActions.clickDialog;
import static com.lanlevio.agp.ScreenActions.dialog;
import static com.lanlevio.agp.ScreenActions.nextStarted;
import static com.lanlevio.agp.ScreenActions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanlevio.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * The same file and key that StartActivity reads. Robolectric gives each test fresh app data,
     * so a test sees no key unless it writes one.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsConsentDialogWithLinks() {
        StartActivity activity = start();
        assertEquals("同意", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        TextView message = dialog().findViewById(android.R.id.message);
        // Spans come back in text order: the agreement link first, then the privacy link.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals(ProtocolActivity.class.getName(), nextStarted(activity));
        links[1].onClick(message);
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void agreeSavesConsentAndOpensMain() {
        StartActivity activity = start();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("FIRST_START", true));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesAndSavesNothing() {
        StartActivity activity = start();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // Disagreeing must finish the activity without writing the key, so the dialog shows again
        // on the next launch.
        assertTrue(activity.isFinishing() && !prefs.contains("FIRST_START"));
    }

    @Test
    public void laterLaunchShowsSplashAdThenMain() {
        // commit writes synchronously, so the activity built next already reads false.
        prefs.edit().putBoolean("FIRST_START", false).commit();
        StartActivity activity = start();
        assertNull(dialog());
        // The ad service's splash has added its one view to the container.
        assertEquals(1, activity.getSplashContainer().getChildCount());
        // The ad service posts AdLoadEvent(2) after 1000 ms, so idling one second delivers it and
        // opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRowsOpenThePagesThatGoBack() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("v2.0", text(settings, R.id.tvVersion));
        settings.findViewById(R.id.rlPrivate).performClick();
        assertEquals(PrivacyActivity.class.getName(), nextStarted(settings));
        settings.findViewById(R.id.rlUser).performClick();
        assertEquals(ProtocolActivity.class.getName(), nextStarted(settings));
        // The agreement page is PrivacyActivity with swapped ids, so its content must equal the
        // protocol text.
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals(page.getString(R.string.protocol_text), text(page, R.id.tvContent));
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }
}
