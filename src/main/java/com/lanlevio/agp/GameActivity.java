/*
 * Runs a quiz over questions loaded from chengyudiangu.json. Each question fills the subject text
 * and the option rows inside selectLayout, and tapping a row marks it right or wrong by comparing
 * its text with the question's correct string. currentIndex and answered hold the shared progress
 * state. The next button advances only after the right option is chosen, while confirming the
 * answer dialog advances without that check. Once the questions run out, a game-over dialog
 * appears; background music and the EventBus registration are active only while the screen is in
 * the foreground.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import lib.app.core.helper.BgMusicPlayer;
import lib.app.core.util.AnswerDialogListener;
import lib.app.core.util.DialogHelper;
import lib.app.core.util.JsonDataLoader;
import lib.app.core.util.ScreenHelper;
import lib.display.bar.StatusBarSetup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends AppCompatActivity {

    private TextView levelView;
    private TextView titleView;
    private TextView nextStepView;

    private ImageView backView;
    private ImageView tipView;
    private ImageView answerView;

    private FrameLayout bannerLayout;

    private List<DataBean> dataList;
    /**
     * The option row tapped last, kept so its icon can go back to the default when another row is
     * tapped or a new question is shown.
     */
    private LinearLayout selectedOption;

    private LinearLayout selectLayout;

    /**
     * Starts at -1 so the first showQuestion call moves to question 0.
     */
    private int currentIndex = -1;
    /**
     * True only while the last tapped option is the correct one; reset to false for each new
     * question.
     */
    private boolean answered = false;

    private void performAction(String action) {
        // Posts the dialog work to the UI thread. The action "tip" shows the hint dialog and any
        // other string shows the answer dialog.
        runOnUiThread(() -> {
            showTipOrAnswer(action);
        });
    }

    private void bindListeners() {
        backView.setOnClickListener(this::onBackClick);
        nextStepView.setOnClickListener(this::onNextClick);
        tipView.setOnClickListener(this::onTipClick);
        answerView.setOnClickListener(this::onAnswerClick);
    }

    private void bindViews() {
        levelView = findViewById(R.id.tvGuanKa);
        selectLayout = findViewById(R.id.llSelect);
        titleView = findViewById(R.id.tvTitle);
        nextStepView = findViewById(R.id.tvNextStep);
        tipView = findViewById(R.id.ivTipAnswer);
        answerView = findViewById(R.id.ivShowAnswer);
        backView = findViewById(R.id.ivBack);
        bannerLayout = findViewById(R.id.flBanner);

        // Shows the first question as soon as the views are found, which needs dataList loaded
        // first, as onCreate does before calling this.
        showQuestion();
    }

    private void showTipOrAnswer(String action) {
        // Reads the question currently on screen, so currentIndex must already be 0 or more.
        DataBean dataBean = dataList.get(currentIndex);
        // 看提示
        if ("tip".equals(action)) {
            DialogHelper.showTipDialog(this, dataBean.getTips());
        } else {
            // 查看答案
            DialogHelper.showAnswerDialog(this, dataBean.getCorrectStr(), new AnswerDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Confirming moves on to the next question whether or not a correct option was
                    // chosen.
                    showQuestion();
                }
            });
        }
    }

    // 返回按钮处理
    private void onBackClick(View view) {
        finish();
    }

    // 下一步处理
    private void onNextClick(View view) {
        // Blocks advancing until the last tap hit the correct option; a wrong last tap leaves
        // answered false.
        if (!answered) {
            Toast.makeText(GameActivity.this, "请选择正确答案", Toast.LENGTH_LONG).show();
            return;
        }
        showQuestion();
    }

    // 查看提示
    private void onTipClick(View view) {
        performAction("tip");
    }

    // 查看答案
    private void onAnswerClick(View view) {
        performAction("answer");
    }

    // 展示问题
    private void showQuestion() {
        // Checks before incrementing. With 10 questions, index 9 is the last one shown; the next
        // call shows the game-over dialog and leaves currentIndex at 9.
        if (currentIndex + 1 >= dataList.size()) {
            DialogHelper.showGameOverDialog(this);
            return;
        }
        currentIndex += 1;
        answered = false;

        // The row count comes from the layout, so each question's item list needs at least that
        // many entries, and any extra entries are not shown.
        int count = selectLayout.getChildCount();
        DataBean dataBean = dataList.get(currentIndex);
        levelView.setText(String.valueOf(currentIndex + 1));
        titleView.setText(dataBean.getSubject());

        // 更改上一个选项
        if (selectedOption != null) {
            ((ImageView) selectedOption.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.default_icon));
        }

        for (int i = 0; i < count; i ++) {
            LinearLayout childView = (LinearLayout) selectLayout.getChildAt(i);
            String itemStr = dataBean.getItemList().get(i);
            String correctStr = dataBean.getCorrectStr();

            // Each row holds its icon at child 0 and the option text at child 1.
            TextView contentView = (TextView) childView.getChildAt(1);
            contentView.setText(itemStr);

            // 点击事件
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previous row's icon unless the same row is tapped again.
                    if (selectedOption != null && v != selectedOption) {
                        ((ImageView) selectedOption.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.default_icon));
                    }
                    selectedOption = (LinearLayout) v;
                    // Matching is by string equality, so any row whose text equals the correct
                    // string counts as right.
                    if (itemStr.equals(correctStr)) {
                        answered = true;
                        ((ImageView) childView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.right_icon));
                    } else {
                        answered = false;
                        ((ImageView) childView.getChildAt(0)).setImageDrawable(getResources().getDrawable(R.mipmap.error_icon));
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenHelper.setFullScreen(this);
        StatusBarSetup.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_layout);
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 读取题目数据
        dataList = JsonDataLoader.loadData(getApplicationContext(), "chengyudiangu.json");
        bindViews();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the music and unregistering here is paired with onResume, which restarts the
        // music and registers again.
        BgMusicPlayer.getInstance(this).pause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BgMusicPlayer.getInstance(this).play("detail_bg.mp3", true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ScreenHelper.setFullScreen(this);
    }

}
