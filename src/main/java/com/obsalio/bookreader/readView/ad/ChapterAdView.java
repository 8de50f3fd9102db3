/*
 * A two-slot ad overlay for the reader page, inflated from chapter_ad_layout, with an insert slot
 * and a bottom slot. attachAd hands the activity to the ReaderServices reader view and then fills
 * each slot with the page view that service returns. getAdBitmap renders a slot into a bitmap, and
 * showAd, hideAd and setAdVisible switch slot visibility. Most other public methods only forward
 * to the service's reader view and do nothing when it is null. Touch handling keeps the gesture's
 * down event and, once a drag turns mostly horizontal, takes over the gesture and forwards it to
 * the ReaderView set through setTouView.
 */
package com.obsalio.bookreader.readView.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.utils.ViewBitmapUtils;
import com.obsalio.bookreaderlibrary.R;
import app.reader.manager.ReaderServices;

public class ChapterAdView extends RelativeLayout {

    /**
     * One LayoutParams instance, shared by every insert-slot child, so the child fills the whole
     * insert slot.
     */
    private RelativeLayout.LayoutParams insertParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    private RelativeLayout insertView;
    private RelativeLayout bottomView;
    private Bitmap readBackground;
    private ReaderView readerView;
    private ReaderActivity readerActivity;
    /**
     * Gates for showAd, written by setAdVisible; when a gate is false, showAd leaves that slot as
     * it is.
     */
    private boolean bottomAdVisible = true;
    private boolean insertAdVisible = true;
    /**
     * A private copy of the last ACTION_DOWN, replayed to the reader view once interception
     * starts, so it sees the gesture from its first point.
     */
    private MotionEvent downEvent;
    /**
     * Set in dispatchTouchEvent and read in onInterceptTouchEvent; it decides whether children or
     * this view get the gesture.
     */
    private boolean intercepting = true;


    public ChapterAdView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChapterAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The context is cast to ReaderActivity, so any other context throws ClassCastException. The
     * layout is attached to this view, so both slots can be found by id right after inflating.
     */
    private void initView(Context context) {
        readerActivity = (ReaderActivity) context;
        LayoutInflater.from(context).inflate(R.layout.chapter_ad_layout, this, true);
        insertView = (RelativeLayout) findViewById(R.id.insert_view);
        bottomView = (RelativeLayout) findViewById(R.id.bottom_view);
    }

    /**
     * Each slot asks getAdView for its type; a null result (no service reader view, or no page
     * view) leaves that slot empty.
     */
    private void addAdViews() {
        View insertView = getAdView("pager_number_insert");
        if (insertView != null) {
            this.insertView.addView(insertView, insertParams);
        }
        View bottomView = getAdView("bottom");
        if (bottomView != null) {
            this.bottomView.addView(bottomView);
        }
    }

    private void reportShown(String type) {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.removePage(type);
        }
    }

    public void loadAd(String bookId, String chapterId, boolean adlog) {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.loadBook(bookId, chapterId, adlog);
        }
    }

    public void clearViews() {
        insertView.removeAllViews();
        bottomView.removeAllViews();
    }

    public void requestAllData(String chapterName) {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.requsetAllData(chapterName);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The background bitmap is recycled on detach and set to null, so a later getAdBitmap
        // skips painting it; removeAllViews then drops the inflated slots.
        if (readBackground != null && !readBackground.isRecycled()) {
            readBackground.recycle();
            readBackground = null;
        }
        removeAllViews();
    }

    /**
     * For the insert slot, readBackground is set as the slot background only for the capture, so
     * the bitmap shows the page behind the ad. It is then cleared so the live slot draws without
     * it, and the type is passed to reportShown. The bottom slot is captured as it is and is not
     * reported. Any other type returns null.
     */
    public Bitmap getAdBitmap(String type) {
        switch (type) {
            case "pager_number_insert":
                if (readBackground != null && !readBackground.isRecycled()) {
                    insertView.setBackground(new BitmapDrawable(getResources(), readBackground));
                }
                Bitmap adBitmap = ViewBitmapUtils.viewToBitmap(insertView);
                insertView.setBackground(null);
                reportShown(type);
                return adBitmap;
            case "bottom":
                return ViewBitmapUtils.viewToBitmap(bottomView);
            default:
                return null;
        }
    }

    public void destroyAd() {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.clearCache();
        }
    }

    public View getAdView(String type) {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            return readerView.getPageView(type);
        }
        return null;
    }

    public void sendEvent(String eventName) {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.loadChapter(eventName);
        }
    }

    public void onPause() {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.onPause();
        }
    }

    /**
     * Showing the insert slot also hides the bottom slot. INVISIBLE keeps its layout space, so
     * nothing else moves. Unknown types are ignored.
     */
    public void showAd(String type) {
        switch (type) {
            case "pager_number_insert":
                if (insertAdVisible) {
                    insertView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.INVISIBLE);
                }
                break;
            case "bottom":
                if (bottomAdVisible) {
                    bottomView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Slots are made INVISIBLE, not GONE, so the layout keeps its size; the visibility gates are
     * left unchanged.
     */
    public void hideAd(String position) {
        switch (position) {
            case "pager_number_insert":
                insertView.setVisibility(View.INVISIBLE);
                break;
            case "bottom":
                bottomView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setReadBackgroup(Bitmap adBgBitmap) {
        readBackground = adBgBitmap;
    }

    /**
     * "all_ad" applies the same flag to both slots. The bottom slot changes at once in either
     * direction. An unknown type changes nothing.
     */
    public void setAdVisible(String type, boolean isVisiable) {
        switch (type) {
            case "pager_number_insert":
                insertAdVisible = isVisiable;
                // the insert view is only hidden here; showAd makes it visible again
                if (!insertAdVisible) {
                    insertView.setVisibility(View.INVISIBLE);
                }
                break;
            case "bottom":
                bottomAdVisible = isVisiable;
                bottomView.setVisibility(bottomAdVisible ? View.VISIBLE : View.INVISIBLE);
                break;
            case "all_ad":
                bottomAdVisible = isVisiable;
                bottomView.setVisibility(bottomAdVisible ? View.VISIBLE : View.INVISIBLE);
                insertAdVisible = isVisiable;
                if (!insertAdVisible) {
                    insertView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * The reader view gets the activity context first; the slot views are requested from it after
     * that.
     */
    public void attachAd() {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.attachContext(readerActivity);
        }
        addAdViews();
    }

    public void invalidateView() {
        ReaderServices.ReaderView2 readerView = ReaderServices.getReaderView();
        if (readerView != null) {
            readerView.invalidateView();
        }
    }

    /**
     * Runs before any child sees the event. ACTION_DOWN is copied with obtain, because the
     * framework may reuse the event object. On ACTION_MOVE, interception turns on when the
     * horizontal distance from the down point is larger than the vertical one; for example, down
     * at (100,200) and move at (160,210) give dx 60 > dy 10, so it intercepts. ACTION_UP resets
     * the flag. The event always goes on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downEvent = MotionEvent.obtain(ev);
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                intercepting = Math.abs(downEvent.getX() - ev.getX()) > Math.abs(downEvent.getY() - ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * When interception starts, the saved down event is sent to onTouchEvent first, so the reader
     * view gets the gesture's start before the move events. Returning true sends the rest of the
     * gesture to this view's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercepting) {
            onTouchEvent(downEvent);
        }
        return intercepting;
    }

    /**
     * Always returns true, so this view consumes the gesture even when no reader view has been
     * set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readerView != null) {
            readerView.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Sets the ReaderView that onTouchEvent forwards intercepted touches to.
     */
    public void setTouView(ReaderView titleView) {
        this.readerView = titleView;
    }
}
