package com.ixneren.reader.integral;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import com.ixneren.reader.ui.AnalyticsSupportedActivity;
import com.ixneren.reader.ui.LoadingView;
import android.view.View;

import com.ixneren.reader.integral.view.IntegralRecordPager;
import com.xiadu.book.R;

/**
 * Points record screen: tabs of books bought with points, points earned and withdrawals.
 */
public class IntegralRecordActivity extends AnalyticsSupportedActivity implements LoadingView {
    private IntegralRecordPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        findViewById(R.id.tv_integral_record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = findViewById(R.id.vp_integral_record);
        TabLayout tabLayout = findViewById(R.id.tl_integral_record);
        pager = new IntegralRecordPager(this);
        viewPager.setOffscreenPageLimit(pager.getCount());
        viewPager.setAdapter(pager);
        viewPager.addOnPageChangeListener(pager);
        tabLayout.setupWithViewPager(viewPager);
        pager.select(getIntent().getIntExtra("tab", 0));
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void showLoading() {
        findViewById(R.id.pb_integral_record).setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(String msg) {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        findViewById(R.id.pb_integral_record).setVisibility(View.GONE);
    }

    @Override
    public String getPageId() {
        return "integral_record";
    }

    @Override
    public void onResume() {
        super.onResume();
        pager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pager.destroy();
    }
}
