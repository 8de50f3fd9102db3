/*
 * Loads the bookshelf ad for an activity. SDK ads whose sdk id starts with "ADX_SDK" go through a
 * reused FfmobNativeInsertAction with a BookShelfAdCallback; non-SDK ads are sent straight to
 * MessageCenter as message 1031. showCount and adIds track repeated requests for the current
 * AdvertData. Below 3, each recordAdShow re-requests the ad and notes its ad id; at 3 or more, the
 * totals are reported and reset. detach clears the activity so later showBookShelfAd calls return
 * early.
 */
package com.ixneren.ads.utils;

import android.app.Activity;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.adInsertAction.FfmobNativeInsertAction;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.AdRefreshController.AdClickListener;
import com.ixneren.reader.util.MessageCenter;
import com.common.libraries.log.WebViewLog;
import com.comm.advert.render.AdViewRenderer;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 书架载入广告
 */

public class BookShelfAdHelper {

    private final static String TAG = "AdMzBookShelfUtils";
    private Activity activity;
    private FfmobNativeInsertAction adInsertAction;
    private AdViewRenderer adManager;
    private AdvertData advertData;
    private List<String> adIds;
    /**
     * Starts at 1, returns to 1 after each report, and is the count passed to reportLoadFailures.
     */
    private int showCount = 1;

    public BookShelfAdHelper(Activity activity){
        this.activity = activity;
        this.adIds = new ArrayList<>();
    }
    /**
     * advertData must already be set by showBookShelfAd. Trace: a count of 1 adds the id, requests
     * the ad and becomes 2; 2 becomes 3; at 3 the data is reported and reset, so two re-requests
     * happen between flushes.
     */
    private void recordAdShowOrFlush(){
        if(showCount >= 3){
            reportAndReset();
        }else{
            adIds.add(advertData.getAdId()+"");
            AdManager.requestAd(advertData.getAdvId(), advertData.getId(), null, 1);
            ++showCount;
        }
    }

    final void reportAndReset(){
        AdvertReporter.reportLoadFailures(advertData.getSdkId(), advertData.getAdvId(), advertData.getAdId(), showCount, adIds);
        showCount = 1;
        adIds.clear();
    }

    final void recordAdShow(){
        recordAdShowOrFlush();
    }

    public void showBookShelfAd(AdvertData ad, AdClickListener listener){
        if(null == activity || activity.isFinishing() || null == ad)
            return;
        this.advertData = ad;
        if(!ad.isVisiable()){
            // Setting 4 forces the report-and-reset branch, so a hidden ad is reported without any
            // new request.
            showCount = 4;
            recordAdShow();
            return;
        }
        if(ad.getAdType() == AdvertData.AD_TYPE_SDK){
            WebViewLog.info(TAG, "sdkId = "+ad.getSdkId());
            // SDK ads with any other sdk id are neither loaded nor posted here.
            if(ad.getSdkId().startsWith("ADX_SDK")){
                showAdxAd(ad);
            }
        }else{
            Message msg = Message.obtain();
            msg.obj = ad;
            msg.what = 1031;
            MessageCenter.sendMessage(msg);
        }
    }

    private void showAdxAd(AdvertData advertData) {
        String programId = AdManager.getAppKeyForAd(advertData.getSdkId());
        if(programId.isEmpty()){
            programId = activity.getString(R.string.adx_appid);
        }
        String positionId = AdManager.getAdField(advertData.getSdkId(), advertData.getAdvId());
        if(positionId.isEmpty()){
            positionId = activity.getString(R.string.adx_book_shelf_id);
        }
        advertData.setPostId(positionId);
        // Built once and reused for later loads; the two containers and the image view are new
        // views that are not attached to the activity's layout.
        if(null == adInsertAction){
            adInsertAction = new FfmobNativeInsertAction(activity, advertData.getAdvId(), new RelativeLayout(activity), new RelativeLayout(activity),new ImageView(activity));
        }
        AdvertReporter.logRequestByDynamicCode(advertData.getAdvId(), advertData.getSdkId(), positionId, "默认");
        adInsertAction.loadNativeAd(programId, positionId, advertData, null, new BookShelfAdCallback(this, advertData), "24");
    }

    public void detach(){
        this.activity = null;
    }

}
