package com.ixneren.reader.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ixneren.welfare.activity.WelfAreFragment;

/** The task centre as its own page: the welfare page shown with a back button ("earn_integral_tab_value": tab). */
public class TaskCenterActivity extends AnalyticsSupportedActivity {
    private static final int CONTAINER_ID = 0x7f0c1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            WelfAreFragment fragment = new WelfAreFragment();
            Bundle args = new Bundle();
            args.putBoolean("isAttchAct", true);
            args.putString("from", "任务中心");
            args.putString("tab", getIntent().getStringExtra("earn_integral_tab_value"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment, "task_center").commitAllowingStateLoss();
        }
    }
}
