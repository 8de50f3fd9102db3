/*
 * Offers two ways to drop ads for a while: watching a video ad through the supplied AdvertManager,
 * or opening the VIP page. A factory copies the manager's shieldAdTime into timeText, which
 * onInitView formats into the description string. Showing the view and each button press log an
 * event with code 2534, tagged with statSource and statId: sub-code 1-1 on show, 1-2 for the video
 * button and 1-3 for the VIP button.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.view.AdvertManager;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * 免广告提示弹窗
 */
public class FreeAdvVipDialog extends BaseDialog implements View.OnClickListener {

    private TextView descView;

    private String statId;

    private String statSource;

    private AdvertManager adView;

    private TextView watchVideoView;

    private TextView fillVipView;

    private String timeText;

    public void setStatId(String statId) {
        this.statId = statId;
    }

    public void setStatSource(String statSource) {
        this.statSource = statSource;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_watchvideo:
                if (adView != null) {
                    adView.loadAdById(true, "GG-86");
                }

                dismiss();

                // String concatenation turns a null statSource or statId into the text "null";
                // newInstanceForAd leaves statSource unset, so its events carry that text.
                StatisticsManager.getInstance().logEvent("" + statSource, "2534", "1-2", "" + statId);
                break;

            case R.id.tv_filling_vip:
                ReaderNavigator.showVipAdvert(GlobalApp.getInstance(), statId);
                dismiss();

                StatisticsManager.getInstance().logEvent("" + statSource, "2534", "1-3", "" + statId);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * advView must be non-null, since shieldAdTime is read from it here; bookId is stored as
     * statId for the event logs and the VIP page.
     */
    public static FreeAdvVipDialog newInstance(AdvertManager advView, String bookId, String statSource) {

        FreeAdvVipDialog dialog = new FreeAdvVipDialog();

        dialog.setAdView(advView);
        dialog.setStatSource(statSource);
        dialog.setStatId(bookId);
        dialog.setTimeText("" + advView.shieldAdTime);
        return dialog;
    }

    public void setAdView(AdvertManager advView) {
        this.adView = advView;
    }

    /**
     * Same as newInstance, but with an empty statId and no statSource.
     */
    public static FreeAdvVipDialog newInstanceForAd(AdvertManager advView) {

        FreeAdvVipDialog dialog = new FreeAdvVipDialog();

        dialog.setAdView(advView);
        dialog.setTimeText("" + advView.shieldAdTime);
        dialog.setStatId("");
        return dialog;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        watchVideoView = (TextView) findView(R.id.tv_watchvideo);
        fillVipView = (TextView) findView(R.id.tv_filling_vip);
        descView = (TextView) findView(R.id.tv_free_desc);

        // timeText is set only by the factories or setTimeText; if neither ran, the concatenation
        // shows "null" in the description.
        descView.setText(String.format(getActivity().getResources().getString(R.string.free_adv_time), "" + timeText));

        watchVideoView.setOnClickListener(this);
        fillVipView.setOnClickListener(this);

        // Logged once per view setup, before any button is pressed.
        StatisticsManager.getInstance().logEvent("" + statSource, "2534", "1-1", "" + statId);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_free_adv_layout;
    }
}
