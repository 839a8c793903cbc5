/*
 * Launch screen that gates entry behind a privacy dialog and an optional splash ad. While the
 * FIRST_START preference is still true, the privacy dialog appears; agreeing stores false and
 * continues, and disagreeing closes this screen. Continuing initializes ads and then either goes
 * straight to MainActivity or asks AdManager to show a splash ad for this activity. An AdLoadEvent
 * with value 2 then moves to MainActivity. The activity stays registered with EventBus from
 * onCreate until onDestroy so that event can arrive.
 */
package com.lanlevio.agp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import lib.app.core.ad.AdInitializer;
import lib.app.core.ad.AdManager;
import lib.app.core.helper.PrivacyDialogListener;
import lib.app.core.util.DialogHelper;
import lib.app.core.util.ScreenHelper;
import lib.display.bar.StatusBarSetup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends AppCompatActivity {

    private SharedPreferences prefs;

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    private FrameLayout splashContainer;

    private boolean firstStart;

    private void loadAdAndNavigate() {
        AdInitializer.getInstance().init(getApplicationContext());
        // Any ad status other than 1 skips the ad and goes straight to the main screen.
        if (AdManager.getInstance().getAdStatus() != 1) {
            goToMain();
        } else {
            // 先检查是否第一次启动
            if (!firstStart) {
                // 加载开屏广告
                AdManager.getInstance().showSplashAd(StartActivity.this);
            } else {
                goToMain();
            }
        }
    }

    // 跳转到主页面
    private void goToMain() {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing takes the launch screen off the back stack, so back from MainActivity does not
        // return to it.
        finish(); // 关闭启动页面
    }

    private AlertDialog privacyDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        int state = event.getAdTypeValue();

        // Only the value 2 leads on; any other event value is ignored and the screen keeps
        // waiting.
        if (state != 2) {
            return;
        }

        goToMain();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarSetup.apply(this);
        ScreenHelper.setFullScreen(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 广告容器
        splashContainer = findViewById(R.id.splashContainer);
        // A missing key reads as true, so a fresh install always gets the privacy dialog.
        prefs = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        firstStart = prefs.getBoolean("FIRST_START", true);
        if (!firstStart) {
            loadAdAndNavigate();
        } else {
            // 显示隐私协议弹窗
            privacyDialog = DialogHelper.showPrivacyDialog(this, new PrivacyDialogListener() {
                @Override
                public void onDisagree() {
                    // Nothing is stored here, so the dialog appears again on the next launch.
                    finish();
                }

                @Override
                public void onAgree() {
                    // 标记首次启动
                    prefs.edit().putBoolean("FIRST_START", false).apply();
                    loadAdAndNavigate();
                }

                @Override
                public void onProtocolClick() {
                    // 跳转到用户协议
                    Intent intent = new Intent(StartActivity.this, ProtocolActivity.class);
                    startActivity(intent);
                }

                @Override
                public void privacyClick() {
                    // 跳转到隐私协议
                    Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
