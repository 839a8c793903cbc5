/*
 * Settings screen whose privacy and user rows open PrivacyActivity and ProtocolActivity, plus a
 * version row showing a fixed version label.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import lib.app.core.util.ScreenHelper;
import lib.display.bar.StatusBarSetup;

public class SettingsActivity extends AppCompatActivity {

    private RelativeLayout privacyItem;
    private RelativeLayout userItem;
    private RelativeLayout versionItem;

    private TextView versionView;

    private void openPrivacy(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    private void openProtocol(View view) {
        Intent intent = new Intent(this, ProtocolActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarSetup.apply(this);
        ScreenHelper.setFullScreen(this);
        setContentView(R.layout.activity_settings);
        privacyItem = findViewById(R.id.rlPrivate);
        userItem = findViewById(R.id.rlUser);
        versionItem = findViewById(R.id.rlVersion);
        versionView = findViewById(R.id.tvVersion);
        // The version label is a literal here rather than being read from the package, so it
        // changes only when this line changes.
        versionView.setText("v2.0");
        privacyItem.setOnClickListener(this::openPrivacy);
        userItem.setOnClickListener(this::openProtocol);
    }

}
