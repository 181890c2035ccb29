package com.fenvolor.drawing;

/**
 * Privacy: a plain screen with the app's privacy policy.
 */
public class PrivacyActivity extends AboutActivity {
    @Override
    protected int textId() {
        return R.string.privacy_text;
    }
}
