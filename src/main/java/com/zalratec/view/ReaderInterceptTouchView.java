/*
 * Relative layout that hosts the insert ad and holds a horizontal swipe threshold for it.
 * ReaderInsertView.initView passes itself in through setAdView, and every resize resets the
 * threshold to the layout width.
 */
package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixneren.ads.view.AdRelativeLayout;

public class ReaderInterceptTouchView extends AdRelativeLayout {

    private float downX;
    private float downY;
    private MotionEvent downEvent;
    private float interceptDistance=0;
    //是否在拦截
    private boolean isIntercepting =false;

    private ReaderInsertView adView;

    public ReaderInterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderInterceptTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReaderInterceptTouchView(Context context) {
        super(context);
    }

    /**
     * Takes the threshold from the ad view's getProgressRatio, keeping the previous value when
     * that returns -1 or no ad view is set.
     */
    private void getIntercept() {
        if (adView!=null){
            float intercept = adView.getProgressRatio();
           if (intercept!=-1){
               interceptDistance = intercept;
           }
        }
    }
    //是否是下一页
    private boolean isNextPage=true;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        interceptDistance = w;
    }

    public void setAdView(ReaderInsertView readerInsertView) {
        this.adView = readerInsertView;
    }
}
