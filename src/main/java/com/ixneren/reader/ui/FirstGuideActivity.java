package com.ixneren.reader.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;

import com.xiadu.book.R;

/**
 * The first-run guide; skip and start both lead on to the main frame. Leaving it marks the guide finished:
 * a reader with no hobby gets "推荐" (no preference), so that FlashActivity goes straight to the frame next time.
 */
public class FirstGuideActivity extends AnalyticsSupportedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_guide);
        findViewById(R.id.first_guide_skip).setOnClickListener(new FirstGuideSkipClickListener(this));
        findViewById(R.id.first_guide_start).setOnClickListener(new FirstGuideStartClickListener(this));
    }

    @Override
    public void finish() {
        if (TextUtils.isEmpty(GlobalApp.getInstance().getUserHobby())) {
            GlobalApp.getInstance().setUserHobby("推荐");
        }
        super.finish();
    }
}
