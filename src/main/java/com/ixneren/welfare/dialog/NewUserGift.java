/*
 * Centered new-user gift popup with a close button and a claim image, styled dark when
 * ThemeManager reports night mode. Tapping the claim image logs envelope_click and starts MobUtils
 * verification with the same tag, and the popup stays open. Tapping close dismisses it. Views are
 * wired in onViewCreated, after the base class has built the layout.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.mob.MobUtils;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * 新人礼包
 */
public class NewUserGift extends CenterPopupView implements View.OnClickListener {

    private ImageView close;

    public NewUserGift(Context context) {
        super(context);
    }

    @Override
    protected boolean isDarkMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rewards_newusergift_dialog;
    }


    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Base setup has already run at this point, so the layout exists for findViewById.
        initViews();
    }

    private void initViews() {
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        ImageView img_getreward = findViewById(R.id.img_getreward);
        img_getreward.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.img_getreward:
                SensorsTracker.getInstance().trackEvent("envelope_click");
                MobUtils.startVerify(getContext(), "envelope_click");
                break;
            default:
                break;
        }
        // Every tap, including ids not handled above, is reported to the auto-tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
