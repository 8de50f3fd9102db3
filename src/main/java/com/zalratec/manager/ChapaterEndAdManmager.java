/*
 * Builds and owns the chapter-end ad view. The constructor inflates the layout, links both the
 * root intercept view and the inner ad view back to this manager, and installs a click callback.
 * Callers take the root through getRootView or getAdViewForPosition, refresh and style the inner
 * ad, and read its progress ratio. release tears the views down and drops the context, after which
 * refreshAd must not be called.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.ads.view.AdvtisementChapterEndAdView;
import com.zalratec.view.ReaderEndInterceptTouchView;
import com.xiadu.book.R;

/**
 * 章节末尾(结束广告)
 */
public class ChapaterEndAdManmager extends AdManagerBase {

    //Context
    private Context context;

    private View rootView;

    //章节广告View
    private AdvtisementChapterEndAdView chapterAdView;

    public ChapaterEndAdManmager(Context context) {
        initView(context);
    }

    /**
     * 初始化View
     */
    private void initView(Context context){
        this.context = context;
        // Inflated without a parent; the caller attaches the returned root.
        rootView = LayoutInflater.from(context).inflate(R.layout.chapter_end_ad,null,false);
        ((ReaderEndInterceptTouchView)rootView).setChapterAdManager(this);
        chapterAdView = (AdvtisementChapterEndAdView) rootView.findViewById(R.id.chapter_end_view);
        // mutate gives this view its own drawable state, so the alpha of 128 out of 255 makes only
        // this background half transparent and does not change other views sharing the drawable.
        chapterAdView.getBackground().mutate().setAlpha(128);
        chapterAdView.setEndAdManager(this);

        chapterAdView.setOnChapterContentViewOnClickListener(new ChapterEndAdCallback(this));
    }

    /**
     * 释放资源
     */
    public void release(){
        if(chapterAdView != null){
            chapterAdView.close();
            chapterAdView.removeAllViews();
            chapterAdView = null;
        }
        if(rootView != null){
            ((ViewGroup)rootView).removeAllViews();
            rootView = null;
        }

        context = null;
    }

    /**
     * 获取根View
     */
    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    public void refreshAd() {
        chapterAdView.initEndAd();
    }

    /**
     * Returns null below half the height, progress 1 from there on, and progress 2 from four
     * fifths on. Example with viewHeight 1000: position 400 gives null, 600 gives progress 1, and
     * 850 gives progress 2.
     */
    public View getAdViewForPosition(int viewHeight, int position) {
        if(position < viewHeight / 2){
            return null;
        }
        if(position >= (viewHeight * 4 / 5)){
            ((AdvtisementChapterEndAdView)rootView).setProgress(2);
        }else{
            ((AdvtisementChapterEndAdView)rootView).setProgress(1);
        }
        return rootView;
    }

    @Override
    public float getAdRatio() {
        if(chapterAdView != null){
            return chapterAdView.getReadRatio();
        }
        // -1 signals that the view has been released.
        return -1;
    }

    public void setAdStyle(String pageStyle) {
        if(chapterAdView != null){
            chapterAdView.setStyle(pageStyle);
        }
    }
}
