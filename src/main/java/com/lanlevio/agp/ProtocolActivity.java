/*
 * Reuses the privacy page with the agreement's title and text ids.
 */
package com.lanlevio.agp;

import com.lanlevio.app.R;

/**
 * The user agreement page.
 */
public class ProtocolActivity extends PrivacyActivity {

    public ProtocolActivity() {
        titleId = R.string.protocol_title;
        textId = R.string.protocol_text;
    }
}
