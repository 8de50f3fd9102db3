/*
 * Owns the in-chapter bottom banner for ad position GG-30 and keeps it in step with page turns. It
 * registers with the reader output manager on construction. On each pagerInfo callback it switches
 * the banner's default image on, tagged chapter_insert or chapter_end, when the next page is an
 * insert or chapter-end page, and off otherwise. release frees the banner and unregisters.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.View;

import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.zalratec.view.ReaderBannerView;

/**
 * 章内底部广告
 */
public class ChapterBottomAdManager implements BookReaderOuputManmage.OutputListener {

    //广告
    private ReaderBannerView bannerView;

    public ChapterBottomAdManager(Context context){
        bannerView = new ReaderBannerView(context,"GG-30");
        BookReaderOuputManmage.instance().addListener(this);
    }

    /**
     * 释放资源
     */
    public void release(){
        if(bannerView != null){
            bannerView.releaseViews();
            bannerView.removeAllViews();
            bannerView = null;
        }

        BookReaderOuputManmage.instance().removeListener(this);
    }

    /**
     * 获取广告View
     */
    public View getBannerView() {
        return bannerView;
    }

    /**
     * pauseAd calls the banner's start, and resumeAd calls requestAd; both do nothing once the
     * banner is released.
     */
    public void pauseAd(){
        if(bannerView != null){
            bannerView.start();
        }
    }

    public void resumeAd(){
        if(bannerView != null){
            bannerView.requestAd();
        }
    }

    @Override
    public void pagerInfo(PagerInfo preInfo, PagerInfo curInfo, PagerInfo nextInfo, PagerInfo preChapterInfo) {
        String nextType = nextInfo.getPageShowType();
        if (nextType.equals("show_insert")) {
            bannerView.applyDefaultImage(true, "chapter_insert");
        } else if (nextType.equals("show_end")) {
            bannerView.applyDefaultImage(true, "chapter_end");
        } else {
            bannerView.applyDefaultImage(false, "");
        }
    }

    public void setAdStyle(Integer style) {
        if(bannerView != null){
            bannerView.setStyle(style);
        }
    }

    @Override
    public void turnChapterListener(String direction) {

    }

    @Override
    public void listerNightStyle(boolean isNight) {

    }

    @Override
    public void gestureExtremity(int x, String direction) {

    }

    @Override
    public void gestureCount(boolean isShow) {

    }
}
