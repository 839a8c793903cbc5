/*
 * Robolectric tests of ArticleDetailActivity, opened with an intent that carries posIndex, dataId
 * and contentType. They check which item and header image are shown and how the floating button
 * drags and taps. They also check how speech reacts to language availability and that leaving the
 * page shuts speech down. The expected texts come from the app's bundled data.
 */
package com.lanlevio.agp;

import static com.lanlevio.agp.ScreenActions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanlevio.app.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and floating
     * button exist before the test reads them.
     */
    private static ActivityController<ArticleDetailActivity> open(String dataId, int contentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("posIndex", 0).putExtra("dataId", dataId).putExtra("contentType", contentType);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the button's drag code reads getRawX and
        // getRawY of these events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void showsTheItemOfItsTypeWithItsImageSet() {
        ArticleDetailActivity article = open("a2", 2).get();
        assertEquals("记笔记", text(article, R.id.tvTitle));
        assertEquals("内容仅供参考，自行甄别。", text(article, R.id.tvTip));
        String image = article.getResources().getResourceEntryName(
                shadowOf(((ImageView) article.findViewById(R.id.ivTopBg)).getDrawable()).getCreatedFromResId());
        assertTrue(image, image.startsWith("imga"));
        // An activity started without extras shows an empty title instead of failing.
        assertEquals("", text(Robolectric.buildActivity(ArticleDetailActivity.class).setup().get(), R.id.tvTitle));
    }

    @Test
    public void floatButtonDragsWithinScreenAndTapReadsAloud() {
        ArticleDetailActivity activity = open("w1", 1).get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the activity's layout; the floating button is added after it by show().
        View button = content.getChildAt(1);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // A jump of about 7000 px passes the slop, and the clamp pins the button to the left and
        // bottom edges.
        touch(button, MotionEvent.ACTION_MOVE, -5000, 5000);
        touch(button, MotionEvent.ACTION_UP, -5000, 5000);
        assertEquals(0, button.getX(), 0);
        assertEquals(content.getHeight() - button.getHeight(), button.getY(), 0);
        // A gesture that dragged ends without a click, so nothing has been spoken.
        assertNull(tts.getLastSpokenText());
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(text(activity, R.id.tvContent), tts.getLastSpokenText());
        // A second tap while speaking stops the speech.
        button.performClick();
        assertTrue(tts.isStopped());
    }

    @Test
    public void onlyMissingChineseShowsToast() {
        ArticleDetailActivity activity = open("w1", 1).get();
        // The first onInit comes before Chinese is available and must give a toast; the second
        // comes after Chinese is added and must not.
        activity.onInit(TextToSpeech.SUCCESS);
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        activity.onInit(TextToSpeech.SUCCESS);
        // The toast may be posted, so the main looper runs before the toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backFinishesAndLeavingShutsSpeechDown() {
        ActivityController<ArticleDetailActivity> controller = open("w2", 1);
        controller.get().findViewById(R.id.ivBack).performClick();
        assertTrue(controller.get().isFinishing());
        // Destroying the activity must shut down its TextToSpeech, the last one created.
        controller.destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}
