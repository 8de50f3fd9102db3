/*
 * Owns the chapter insert ad view for position GG-31 and forwards lifecycle calls to it. startAd
 * and destroyAd set the view's guard flag to true, stopAd sets it to false, and resumeAd resumes
 * the view. The forwarding methods skip a released view; after release, getView returns null and
 * getAdRatio returns -1.
 */
package com.zalratec.manager;

import android.content.Context;
import android.view.View;

import com.zalratec.view.ReaderInsertView;

public class ChapterInstartAdManage extends AdManagerBase {

    private ReaderInsertView insertView;

    public ChapterInstartAdManage(Context context){
        initView(context);
    }

    private void initView(Context context){
        insertView = new ReaderInsertView(context, "GG-31");
    }

    public void release(){
        if(insertView != null){
            insertView.releaseViews();
            insertView.removeAllViews();
            insertView = null;
        }
    }

    public View getView(){
        return insertView;
    }

    public void resumeAd(){
        if(insertView != null){
            insertView.resume();
        }
    }

    public void startAd(){
        if(insertView != null){
            insertView.setGuard(true);
        }
    }
    /**
     * Resets the timer, which clears the shown ad, and asks for the next ad, so that the next
     * insert page holds its own. Keeps the view; release() discards it.
     */
    public void destroyAd(){
        if(insertView != null){
            insertView.resetTimer();
            insertView.setGuard(true);
        }
    }

    public void stopAd(){
        if(insertView != null){
            insertView.setGuard(false);
        }
    }

    @Override
    public float getAdRatio() {
        if(insertView != null){
            return insertView.getProgressRatio();
        }
        // -1 signals that release has already run.
        return -1;
    }

    public void setAdStyle(String pageStyle) {
        if(insertView == null){return;}
        insertView.setStyle(pageStyle);
    }
}
