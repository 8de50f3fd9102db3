/*
 * Turns taps and swipes on the chapter-end ad into page turns. dispatchTouchEvent watches every
 * gesture and decides from horizontal travel whether to take it over. onInterceptTouchEvent then
 * claims the gesture from child views, and onTouchEvent turns the page when the finger lifts. The
 * threshold starts as the view width and can be replaced at each press by a swipe distance from
 * the ad manager set through setChapterAdManager.
 */
package com.zalratec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.ixneren.ads.view.AdvtisementChapterEndAdView;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.zalratec.manager.AdManagerBase;

public class ReaderEndInterceptTouchView extends AdvtisementChapterEndAdView {
    private float downX;
    private float downY;
    private MotionEvent downEvent;
    /**
     * Threshold in pixels that horizontal travel must exceed before the gesture is taken over.
     */
    private float interceptDistance=0;
    //是否在拦截
    private boolean isSwipeIntercepting=false;
    private AdManagerBase chapterAdManager;

    public ReaderEndInterceptTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderEndInterceptTouchView(Context context) {
        super(context);
    }

    /**
     * Refreshes the threshold from the ad manager; a getSwipeDistance result of -1, or no manager
     * at all, keeps the current value.
     */
    private void getIntercept() {
        if (chapterAdManager!=null){
            float intercept = chapterAdManager.getSwipeDistance();
            if (intercept!=-1){
                interceptDistance = intercept;
            }
        }
    }
    //是否是下一页
    private boolean isNextPage=true;

    /**
     * Runs before the event reaches children, so the intercept decision is already made when
     * onInterceptTouchEvent is asked about the same event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    getIntercept();
                    Log.e("测试指定滑动距离","---"+interceptDistance);
                    // A copy of the press is kept because it is replayed into onTouchEvent once
                    // the gesture is intercepted; obtain gives an independent event that outlives
                    // the recycling of the original.
                    downEvent=MotionEvent.obtain(event);
                    isSwipeIntercepting =false;
                    // Each press starts undecided and aimed forward, so a plain tap that reaches
                    // onTouchEvent turns to the next page.
                    isNextPage=true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    break;
                // Example: with a 1080 px threshold, dragging left 200 px does not intercept; with
                // a swipe distance of 150 from the manager, the same drag exceeds it and aims at
                // the next page. A rightward drag past the threshold aims at the previous page.
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downX;
                    if (dx<0){
                        if (Math.abs(dx)>interceptDistance) {
                            isSwipeIntercepting = true;
                            isNextPage=true;
                            Log.e("测试指定滑动距离","---翻下一页"+dx);
                        } else {
                            Log.e("测试指定滑动距离","---取消翻下一页"+dx);
                            isSwipeIntercepting = false;
                        }
                    }else if (dx>0){
                        if (Math.abs(dx)>interceptDistance) {
                            isSwipeIntercepting = true;
                            isNextPage=false;
                            Log.e("测试指定滑动距离","---翻上一页"+dx);
                        } else {
                            isSwipeIntercepting = false;
                            Log.e("测试指定滑动距离","---取消翻上一页"+dx);
                        }
                    }else {
                        isSwipeIntercepting = false;
                        Log.e("测试指定滑动距离","---取消翻页"+dx);
                    }
                    break;
                }

            }
        } catch (Exception e) {

        }
        // Events always continue through the normal dispatch, whether or not the tracking above
        // threw.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("测试指定滑动距离","---拦截"+ isSwipeIntercepting +"-----"+ev.getAction());
        // Returning true redirects the rest of the gesture to this view's onTouchEvent; the stored
        // press is fed in first so the handler sees the gesture from its start.
        if (isSwipeIntercepting){
            onTouchEvent(downEvent);
            return true;
        }else {
            return  super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize resets the threshold to the new width, dropping any swipe distance taken from
        // the manager until the next press.
        interceptDistance = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift turns a page: argument 1 when the decided direction is forward, 2
        // otherwise. Returning true keeps every event of the gesture on this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isNextPage) {
                ReaderFacade.getInstance().turnPage(1);
            } else {
                ReaderFacade.getInstance().turnPage(2);
            }
        }
        return true;
    }
    public void setChapterAdManager(AdManagerBase adManager) {
        this.chapterAdManager = adManager;
    }
}
