package com.lanmelix.thumbscanner.lie.detector.prank.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows the verdict. It is a prank: nothing is measured, truth or lie is picked at random each
 * time the screen opens.
 */
public class SecondActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        TextView verdict=findViewById(R.id.verdict);
        // The verdict is not saved in savedInstanceState, so a recreated screen, e.g. after
        // rotation, picks again and may show the other.
        verdict.setText(new Random().nextBoolean() ? "TRUTH" : "LIE");
    }
}
