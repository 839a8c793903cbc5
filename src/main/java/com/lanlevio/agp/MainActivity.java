/*
 * Home screen with two image buttons: start opens GameActivity, and the age tip button shows the
 * age tip dialog. Full-screen mode is applied on create and again on every resume.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import lib.app.core.util.DialogHelper;
import lib.app.core.util.ScreenHelper;
import lib.display.bar.StatusBarSetup;

public class MainActivity extends AppCompatActivity {

    private ImageView startButton;
    private ImageView ageTipButton;

    private void bindViews() {
        startButton = findViewById(R.id.ivStartBtn);
        ageTipButton = findViewById(R.id.ivAgeTip);
        startButton.setOnClickListener(this::onStartClick);
        ageTipButton.setOnClickListener(this::onAgeTipClick);
    }

    // 点击开始按钮时处理
    private void onStartClick(View view) {
        // The quiz opens on top of this screen without finishing it, so backing out of the quiz
        // returns here.
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    private void onAgeTipClick(View view) {
        DialogHelper.showAgeTipDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarSetup.apply(this);
        ScreenHelper.setFullScreen(this);
        setContentView(R.layout.activity_main);
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenHelper.setFullScreen(this);
    }

}
