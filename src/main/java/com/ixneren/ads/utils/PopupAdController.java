/*
 * Shows a popup ad over an anchor view for one ad position. showAd first dismisses any current
 * popup, then checks several gates: the ad must be visible, the activity alive, the position
 * non-empty, the daily "GG-54" flag still set, and at least showTime hours must have passed since
 * the stored time for the ad's adv id. For non-SDK ads, the image is then fetched with Glide. The
 * popup appears only once the bitmap is ready, which also stores the show time, clears the daily
 * flag, reports the show and calls onShow. release dismisses the popup and drops the activity and
 * anchor references.
 */
package com.ixneren.ads.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdEventListener;
import com.ixneren.ads.view.PlaquePopupWindow;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.PreferenceUtils;
import com.ixneren.reader.util.EarnMoneyUtil.EarnPageCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：
 * 弹窗广告控制器
 */

public class PopupAdController {

    private static final String TAG = "y";
    private Activity activity;
    private String adPosition;
    private View anchorView;
    private PlaquePopupWindow popupWindow;
    private String imageUrl;

    public PopupAdController(Activity activity, View anchorView, String adPosition) {
        this.activity = activity;
        this.adPosition = adPosition;
        this.anchorView = anchorView;
    }

    /**
     * Does nothing when the ad has no image URL. Both listener methods return false, so Glide
     * continues its own handling after they run.
     */
    private void loadAdImage(AdvertData advertData, AdEventListener eventListener) {
        if (!TextUtils.isEmpty(advertData.getImageUrl())) {
            imageUrl = advertData.getImageUrl();
            Glide.with(GlobalApp.getInstance())
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            // The activity may have finished or been released while the image was
                            // loading, so it is checked again here.
                            if (null == activity || activity.isFinishing())
                                return false;
                            if (null != bitmap) {
                                if (!bitmap.isRecycled()) {
                                    // The show time is stored under the position key.
                                    PreferenceUtils.getInstance().putLong(adPosition, System.currentTimeMillis());
                                    popupWindow = new PlaquePopupWindow(activity, advertData, new PopupDismissListener(eventListener));
                                    popupWindow.show(anchorView);
                                    if ("GG-54".equals(adPosition)) {
                                        // The key is "GG-54" plus today's date in yyyy-MM-dd form
                                        // using the default time zone; storing false blocks
                                        // further "GG-54" popups until the date changes.
                                        String key = "GG-54" + (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                                        PreferenceUtils.getInstance().put(key, Boolean.valueOf(false));
                                    }
                                    AdvertReporter.reportShow((Context) null, adPosition, advertData);
                                    if (null != eventListener){
                                        eventListener.onShow();
                                    }
                                }
                            }
                            return false;
                        }
                    }).submit();
        }
    }


    @SuppressLint("SimpleDateFormat")
    public void showAd(AdvertData advertData, AdEventListener eventListener) {
        dismissPopup();
        if (null == advertData || (!advertData.isVisiable()))
            return;
        if (null == activity || activity.isFinishing() || TextUtils.isEmpty(adPosition))
            return;
        if ("GG-54".equals(adPosition)) {
            String key = "GG-54" + (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
            // The flag defaults to true, so the first "GG-54" request each day passes this check.
            if (!PreferenceUtils.getInstance().getBoolean(key, true)) {
                return;
            }
        }
        long curTime = System.currentTimeMillis();
        // The last show time is read under the ad's adv id.
        long lastTime = PreferenceUtils.getInstance().getLong(advertData.getAdvId());
        // showTime is in hours; for example, 2 gives 2 × 60 × 60 × 1000 = 7,200,000 ms that must
        // pass since the last show time.
        long hour = (long) advertData.getShowTime() * 60L * 60L * 1000L;
        long skip = curTime - lastTime;
        if (skip < hour)
            return;
        // SDK ads pass every gate but are not shown by this controller.
        if (advertData.getAdType() != AdvertData.AD_TYPE_SDK) {
            loadAdImage(advertData, eventListener);
        }
    }


    /**
     * Also clears imageUrl; the popup field is dismissed only if it is showing, and it is nulled
     * whenever it is set.
     */
    private void dismissPopup() {
        if (null != popupWindow) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            popupWindow = null;
        }
        imageUrl = null;
    }

    private void refreshEarnMoney(String adPosition) {
        // Refreshes only when the activity implements EarnPageCallback; any other activity, or
        // none, is ignored.
        if (null != activity && activity instanceof EarnPageCallback) {
            EarnPageCallback earnPageCallback = (EarnPageCallback) activity;
            earnPageCallback.refreshEarnPage();
        }
    }


    public void release() {
        dismissPopup();
        activity = null;
        anchorView = null;
    }
}
