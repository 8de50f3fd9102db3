/*
 * Chapter-end ad view: building it inflates advertise_view_end and, through initEndAd, subscribes
 * to EventBus and requests the secondary ad from com.ixneren.ads.AdManager. A matching AdvertData
 * event is stored and shown through a lazily created InsertAdController whose container is this
 * view. The stored data and the controller's word count feed getReadRatio. Because release is
 * overridden empty, detaching keeps everything alive, and close() is the teardown path.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.zalratec.utils.InsertAdController;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.PageIdProvider;
import com.zalratec.manager.ChapaterEndAdManmager;
import com.xiadu.book.R;

/**
 * - 类的功能描述：章节末端广告View
 */
public class AdvtisementChapterEndAdView extends AdvtisementBaseView {
    private InsertAdController endAdHelper;
    private ChapaterEndAdManmager endAdManager;
    private AdActionListener clickListener;
    private AdvertData advertData;

    public AdvtisementChapterEndAdView(Context context) {
        super(context);
    }


    public AdvtisementChapterEndAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Progress is dropped while no controller exists, that is before the first matching event or
     * after close.
     */
    public void setProgress(int progress){
        if(endAdHelper != null){
            endAdHelper.setProgress(progress);
        }
    }


    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.advertise_view_end, this, true);

        initEndAd();
    }

    @Override
    protected void releaseViews() {
        if (endAdHelper != null) {
            endAdHelper.release();
            endAdHelper = null;
        }
        context = null;
        clickListener = null;
    }

    public void getAdData() {
        AdManager.secondaryFirstLoad = true;
        AdManager.getSecondaryAdWithRefresh(false);
    }

    /**
     * Left empty so the base onDetachedFromWindow does not clear callbacks, drop the handler or
     * release the controller; close() calls the base release directly.
     */
    @Override
    protected void release() {
    }

    @Override
    protected void startAd() {
    }

    @Override
    protected void stopAd() {
    }


    /**
     * Unregisters first, then the base release clears callbacks, nulls the handler and runs
     * releaseViews, which already frees and nulls endAdHelper, so the check after it finds null.
     */
    public void close() {
        super.unregister(this);
        super.release();
        if (endAdHelper != null) {
            endAdHelper.release();
            endAdHelper = null;
        }
    }

    public void setStyle(String currentStyle) {
    }

    public void setVodeoImg(boolean isVideo) {
    }

    /**
     * 获得阅读进度比率, 无法计算时返回-1.0
     */
    public float getReadRatio() {
        // Example: if the first value of getScreenSize() is 1080 and the controller counts 540
        // words, the ratio is 2.0; with no positive word count it falls back to the stored ad's
        // upanddown value, only when antimisoperation is 1, and otherwise returns -1.
        int numberWords = -1;
        if (endAdHelper != null) {
            numberWords = endAdHelper.getWordCount();
        }
        if (numberWords > 0) {
            return (float) ((int) NetworkUtils.getScreenSize().first) / (float) numberWords; //计算比率
        }

        if (advertData != null) {
            boolean isScrollType = false;
            if (advertData.getAntimisoperation() == 1) // 上下滑动为防误点类型
                isScrollType = true;
            if (isScrollType)
                return (float) ((int) NetworkUtils.getScreenSize().first) / (float) advertData.getUpanddown();
        }
        return -1;
    }


    /**
     * setEndAdManager can only run after construction, so during the constructor call endAdManager
     * is null and context stays unchanged; a later call takes the manager's context, and register
     * skips a subscriber already registered.
     */
    public void initEndAd() {
        if (endAdManager != null) {
            context = endAdManager.getContext();
        }
        super.register(this);
        getAdData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onEventMainThread(AdvertData data) {
        // Only events for this slot are handled; the data is kept for getReadRatio even when a
        // controller already exists.
        if (data != null && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adSlot)) {
            Context hostContext = context;
            // context可能是ContextWrapper包装, 取其base context
            if (!(hostContext instanceof Activity) && hostContext instanceof ContextWrapper) {
                hostContext = ((ContextWrapper) hostContext).getBaseContext();
            }

            if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(pageId)) {
                if (hostContext instanceof PageIdProvider) {
                    pageId = ((PageIdProvider) hostContext).getPageId();
                }
            }

            this.advertData = data;
            if (endAdHelper == null) {
                // Built once with the host and pageId of the first matching event; the cast
                // requires the unwrapped host to be an Activity.
                endAdHelper = new InsertAdController((Activity) hostContext, this, adSlot, pageId);
            }
            endAdHelper.showAd(data, clickListener);
        }
    }

    public void setEndAdManager(ChapaterEndAdManmager endAdManager) {
        this.endAdManager = endAdManager;
    }

    public void resetAd(){
        if(endAdHelper!= null){
            endAdHelper.reset();
        }
    }

    public void setOnChapterContentViewOnClickListener(AdActionListener listener) {
        this.clickListener = listener;
    }
}
