package com.fenvolor.drawing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * About us: a plain screen with the app's description.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.text)).setText(textId());
    }

    /** The string that the screen shows. */
    protected int textId() {
        return R.string.about_text;
    }
}
