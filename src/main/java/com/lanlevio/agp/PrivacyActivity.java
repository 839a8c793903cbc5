/*
 * Shows a title and a long text, both taken from string resources, on a full-screen page with a
 * transparent status bar; the back arrow finishes it. A subclass shows other text by changing the
 * two protected ids in its constructor, which runs before onCreate reads them.
 */
package com.lanlevio.agp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import lib.app.core.util.ScreenHelper;
import lib.display.bar.StatusBarSetup;

/**
 * The privacy policy page; ProtocolActivity shows the user agreement the same way.
 */
public class PrivacyActivity extends AppCompatActivity {

    protected int titleId = R.string.privacy_title;
    protected int textId = R.string.privacy_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView, so the layout is inflated into a window
        // that is already full screen.
        StatusBarSetup.apply(this);
        ScreenHelper.setFullScreen(this);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tvTitle)).setText(titleId);
        ((TextView) findViewById(R.id.tvContent)).setText(textId);
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());
    }
}
