package com.ixneren.ads.utils;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.adInsertAction.FfmobNativeInsertAction;
import com.comm.advert.render.AdViewRenderer;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.util.MessageCenter;
import com.xiadu.book.R;

/**
 * The bookshelf's gift ad (slot GG-32). An ADX ad is loaded through the in-house SDK; any other
 * advert goes straight to the shelf. Either way the shelf gets message 1031 carrying the advert.
 * A failed load asks for the slot's next advert, up to three times in a row.
 */
public class AdBookShelfUtil {

    private static final int MAX_FAILS = 3;

    private Activity activity;
    private AdvertData currentAd;
    private int failCount;
    private FfmobNativeInsertAction insertAction;

    /** The TT feeds renderer, when that plugin is present; feed ads carry it as their extra. */
    AdViewRenderer mTTFeedsAdManager;

    public AdBookShelfUtil(Activity activity) {
        this.activity = activity;
        Object renderer = com.ixneren.reader.ui.util.GlobalApp.getInstance().loadPackageInfo().get("com.advert.ttadsdk.TTFeedsAdManager");
        if (renderer instanceof AdViewRenderer) {
            mTTFeedsAdManager = (AdViewRenderer) renderer;
        }
    }

    public void showAd(AdvertData ad) {
        if (activity == null || activity.isFinishing() || ad == null || !ad.isVisiable()) {
            return;
        }
        currentAd = ad;
        if (ad.getAdType() == AdvertData.AD_TYPE_SDK && ad.getSdkId() != null && ad.getSdkId().startsWith("ADX_SDK")) {
            String appId = AdManager.getAppKeyForAd(ad.getSdkId());
            if (TextUtils.isEmpty(appId)) {
                appId = activity.getString(R.string.adx_appid);
            }
            String posId = AdManager.getAdField(ad.getSdkId(), ad.getAdvId());
            if (TextUtils.isEmpty(posId)) {
                posId = activity.getString(R.string.adx_book_shelf_id);
            }
            if (insertAction == null) {
                insertAction = new FfmobNativeInsertAction(activity, ad.getAdvId(), new RelativeLayout(activity),
                        new RelativeLayout(activity), new ImageView(activity));
            }
            insertAction.loadNativeAd(appId, posId, ad, null, new BookShelfNativeAdListener(this, ad), "24");
        } else if (ad.getAdType() != AdvertData.AD_TYPE_SDK) {
            Message msg = Message.obtain();
            msg.what = 1031;
            msg.obj = ad;
            MessageCenter.sendMessage(msg);
            reportLoadandReset();
        } else {
            doAdFail();
        }
    }

    /** A loaded ad: its load is reported and the failure count starts again. */
    void reportLoadandReset() {
        if (currentAd != null) {
            AdvertReporter.logResponseSdk(currentAd.getAdvId(), currentAd.getSdkId(), 0, "");
        }
        failCount = 0;
    }

    /** A failed ad: the slot's next advert is asked for, up to three times in a row. */
    void doAdFail() {
        failCount++;
        if (currentAd != null && failCount <= MAX_FAILS) {
            AdManager.loadAdWithType(currentAd.getAdvId(), currentAd.getId());
        }
    }

    public void destroy() {
        activity = null;
        currentAd = null;
        if (insertAction != null) {
            insertAction.onDestory();
            insertAction = null;
        }
    }
}
