/*
 * Hosts the shelf popup ad for adSlot without drawing anything of its own. It registers and loads
 * on attach and unregisters on detach. For each matching event that is visible and of image-text
 * type, it posts a ShelfDialogTask to run 2000 ms later. dismissDialog and isDialogShowing work on
 * the dialog field and treat null as not showing.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.dialog.ShelfBottomDialog;
import com.ixneren.reader.ui.util.AdSettings;

public class AdvtisementShelfPopupView extends AdvtisementBaseView {

    ShelfBottomDialog dialog;

    // 广告设置
    static AdSettings adSettings = AdSettings.getInstance();

    public AdvtisementShelfPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void releaseViews() {
        dialog = null;
    }

    @Override
    protected void startAd() {

    }

    @Override
    protected void stopAd() {

    }

    public void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.register(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregister(this);
    }

    @Override
    public void onEventMainThread(AdvertData event) {
        // Unlike the other views, there is no context check; only the slot and the ad type filter
        // events.
        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adSlot)) {
            if (event.isVisiable() && event.getAdType() == AdvertData.AD_TYPE_IMAGE_TEXT) {
                // Each qualifying event posts its own task on this view's message queue.
                postDelayed(new ShelfDialogTask(this, event), 2000);
            }
        }
    }

    public AdvtisementShelfPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public AdvtisementShelfPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
}
