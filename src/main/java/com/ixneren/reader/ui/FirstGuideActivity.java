package com.ixneren.reader.ui;

import android.os.Bundle;

import com.xiadu.book.R;

/** The first-run guide; skip and start both lead on to the main frame. */
public class FirstGuideActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_guide);
        findViewById(R.id.first_guide_skip).setOnClickListener(new FirstGuideSkipClickListener(this));
        findViewById(R.id.first_guide_start).setOnClickListener(new FirstGuideStartClickListener(this));
    }
}
