package com.fenvolor.drawing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One drawing: its title, its step pictures in order and the author and link as the credit. The
 * steps are the drawables named Image_Array + "_1", "_2", … up to the first one that is missing.
 */
public class Drawing_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        Intent intent = getIntent();
        String imageArray = intent.getStringExtra("Image_Array");
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("Title"));
        ((TextView) findViewById(R.id.credit)).setText("Drawing by " + intent.getStringExtra("Author") + "\n" + intent.getStringExtra("Link"));
        LinearLayout steps = findViewById(R.id.steps);
        for (int step = 1; ; step++) {
            int id = getResources().getIdentifier(imageArray + "_" + step, "drawable", ScrollingActivity.PACKAGE_NAME);
            if (id == 0) {
                break;
            }
            ImageView image = new ImageView(this);
            image.setImageResource(id);
            steps.addView(image);
        }
    }
}
