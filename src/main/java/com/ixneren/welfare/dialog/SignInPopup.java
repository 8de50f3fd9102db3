/*
 * Shows the coins given for a daily sign-in and an offer to watch a video for more. setSignInData
 * supplies the giving info and a source label before showing. onShow then logs a sign_show event
 * carrying that source, enables the buttons and fills the texts. The video button dismisses and
 * calls onVideoReward, while the close button only dismisses.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class SignInPopup extends CenterPopupView implements View.OnClickListener {

    private TextView goldCoinsView;
    private TextView videoView;
    private TextView closeView;

    private SignInGivingInfo givingInfo;
    /**
     * Label sent as the sign_laceration property of the show event.
     */
    private String source;

    private OnSignInListener listener;

    public SignInPopup(Context context) {
        super(context);
    }

    @Override
    protected boolean isDarkMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.sign_in_dialog;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();

        showSignInInfo();
    }

    private void initViews() {
        goldCoinsView = findViewById(R.id.tv_sign_in_gold_coins);
        videoView = findViewById(R.id.tv_sign_in_video);
        closeView = findViewById(R.id.tv_sign_in_close);

        videoView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Both buttons stay disabled until showSignInInfo has giving info to display.
        videoView.setEnabled(false);
        closeView.setEnabled(false);
    }

    private void showSignInInfo() {
        if (givingInfo != null) {
            SensorsTracker.getInstance().trackSingleProperty("sign_show","sign_laceration",source);
            videoView.setEnabled(true);
            closeView.setEnabled(true);
            goldCoinsView.setText(getContext().getString(R.string.txt_gold_coins_count, givingInfo.getGetCoin()));
            videoView.setText(getContext().getString(R.string.txt_watch_video_get_gold_coins, givingInfo.getAgainGetCoin()));
            // When no extra coins are offered (0), the video choice is removed and close is hidden
            // but keeps its space.
            if (givingInfo.getAgainGetCoin() == 0) {
                videoView.setVisibility(View.GONE);
                closeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Read only in onShow, so call this before the popup is shown.
     */
    public void setSignInData(SignInGivingInfo info,String source) {
        givingInfo = info;
        this.source = source;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_in_close:
                dismiss();
                break;
            case R.id.tv_sign_in_video:
                dismiss();
                if (listener != null) {
                    // sign_video_ad is logged after the listener returns, and only when a listener
                    // is set.
                    listener.onVideoReward();
                    SensorsTracker.getInstance().trackEvent("sign_video_ad");
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnSignInListener(OnSignInListener listener) {
        this.listener = listener;
    }

    public interface OnSignInListener {
        void onVideoReward();
    }
}
