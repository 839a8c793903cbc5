/*
 * Robolectric tests of the quiz on GameActivity and of MainActivity's ways into it. They check
 * option marks and that the next step needs the correct option. They also cover the tip and answer
 * dialogs, the end of the game and the background music. The expected questions and answers are
 * the first three of the app's quiz data, in order.
 */
package com.lanlevio.agp;

import static com.lanlevio.agp.ScreenActions.clickDialog;
import static com.lanlevio.agp.ScreenActions.dialogMessage;
import static com.lanlevio.agp.ScreenActions.nextStarted;
import static com.lanlevio.agp.ScreenActions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlevio.app.R;

import java.lang.reflect.Field;

import lib.app.core.helper.BgMusicPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        // The host's part: Robolectric's MediaPlayer plays any data source for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Setup runs the activity up to resumed, so the first question and the music are already
        // in place.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /**
     * Options are llSelect's children in order; each one's first child is its mark icon.
     */
    private LinearLayout option(int index) {
        return (LinearLayout) ((LinearLayout) game.findViewById(R.id.llSelect)).getChildAt(index);
    }

    private int icon(int index) {
        // Compares the resource id the drawable was created from, which Robolectric's shadow
        // records.
        return shadowOf(((ImageView) option(index).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the message before clicking, because the click may close the dialog or open a newer
     * one.
     */
    private String answer(int button) {
        game.findViewById(R.id.ivShowAnswer).performClick();
        String answer = dialogMessage();
        clickDialog(button);
        return answer;
    }

    @Test
    public void mainScreenOpensQuizAndAgeNotice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivStartBtn).performClick();
        assertEquals(GameActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.ivAgeTip).performClick();
        assertEquals(main.getString(R.string.age_tip_text), dialogMessage());
    }

    @Test
    public void optionsAreMarkedAndNextNeedsTheRightOne() {
        assertEquals("“守株待兔”比喻什么？", text(game, R.id.tvTitle));
        option(1).performClick();
        // A wrong choice gets the error mark.
        assertEquals(R.mipmap.error_icon, icon(1));
        game.findViewById(R.id.tvNextStep).performClick();
        // The next step is refused until the correct option is chosen.
        assertEquals("请选择正确答案", ShadowToast.getTextOfLatestToast());
        option(0).performClick();
        assertEquals(R.mipmap.right_icon, icon(0));
        // Choosing the correct option resets the earlier wrong mark to the default icon.
        assertEquals(R.mipmap.default_icon, icon(1));
        assertEquals("1", text(game, R.id.tvGuanKa));
        game.findViewById(R.id.tvNextStep).performClick();
        // Moving on raises the level counter and clears the marks for the new question.
        assertEquals("2", text(game, R.id.tvGuanKa));
        assertEquals(R.mipmap.default_icon, icon(0));
    }

    @Test
    public void tipAndAnswerDialogsAndCancel() {
        game.findViewById(R.id.ivTipAnswer).performClick();
        assertEquals("宋国农夫捡到撞死的兔子后，天天守在树桩旁。", dialogMessage());
        // Cancel closes the dialog and stays on the same question.
        assertEquals("死守经验，不知变通", answer(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("1", text(game, R.id.tvGuanKa));
    }

    @Test
    public void lastQuestionEndsTheGameAndBackLeaves() {
        // Each next-question press moves on by one, so the third dialog belongs to the last
        // question.
        answer(AlertDialog.BUTTON_POSITIVE);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("勾践", answer(AlertDialog.BUTTON_POSITIVE));
        assertEquals("恭喜，所有题目都已答完！", dialogMessage());
        // At the end the counter stays on the last level and the game-over dialog is the latest
        // one shown.
        assertEquals("3", text(game, R.id.tvGuanKa));
        game.findViewById(R.id.ivBack).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void musicLoopsWhileShownAndPausesWhenHidden() throws Exception {
        // Reads the singleton's private player by reflection, because BgMusicPlayer has no getter
        // for it.
        Field field = BgMusicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(BgMusicPlayer.getInstance(game));
        assertTrue(player.isPlaying() && player.isLooping());
        // Pausing the activity must pause the shared player.
        controller.pause();
        assertFalse(player.isPlaying());
    }
}
