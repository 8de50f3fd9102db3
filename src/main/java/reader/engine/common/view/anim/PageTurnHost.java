package reader.engine.common.view.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.constant.AnimaStyleConstant;
import com.obsalio.bookreader.readView.ReaderView;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

import app.reader.listener.ScrollCallback;
import app.reader.turn.GestureHandler;
import app.reader.turn.ScrollPageTurner;
import app.reader.turn.SlideGestureHandler;
import app.reader.turn.SwipePageTurner;
import reader.engine.common.view.page.base.PageController;

/**
 * Turns the reader view's pages: lays the three page views over each other, feeds touches to the
 * gesture handler of the chosen animation ("slide", "cover", "simulat" or "nothing", stored as the
 * Style/style_anima_tag option) and commits or cancels turns on the reader view.
 */
public class PageTurnHost implements app.reader.view.page.PageTurnHost {
    private final ReaderView readerView;
    private GestureHandler handler;
    private String animationType;
    private int width;
    private int height;

    public PageTurnHost(ReaderView readerView) {
        this.readerView = readerView;
        String type = Config.Instance().getValue(
                new StringPair(AnimaStyleConstant.styleTag, AnimaStyleConstant.animaStyleTag), AnimaStyleConstant.slideValue);
        setAnimationType(type);
    }

    private void setAnimationType(String type) {
        if (type == null || type.isEmpty()) {
            type = AnimaStyleConstant.slideValue;
        }
        if (type.equals(animationType) && handler != null) {
            return;
        }
        if (handler != null) {
            handler.release();
        }
        animationType = type;
        if (AnimaStyleConstant.slideValue.equals(type)) {
            handler = new SlideGestureHandler(this);
        } else if (AnimaStyleConstant.nothingValue.equals(type)) {
            handler = new SwipePageTurner(this);
        } else {
            handler = new ScrollPageTurner(this);
        }
        if (width > 0 && height > 0) {
            handler.setViewSize(width, height);
        }
        resetPages();
    }

    public String getAnimationType() {
        return animationType;
    }

    private PageController pages() {
        return PageController.of(readerView);
    }

    private void resetPages() {
        View previous = getPreviousPageView();
        View current = getCurrentPageView();
        View next = getNextPageView();
        if (current == null) {
            return;
        }
        for (View v : new View[]{previous, current, next}) {
            v.setTranslationX(0);
            v.scrollTo(0, 0);
        }
        previous.scrollTo(width, 0);
        previous.setVisibility(View.INVISIBLE);
        next.setVisibility(View.INVISIBLE);
        current.setVisibility(View.VISIBLE);
    }

    // ---- reader view side ----

    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;
        handler.setViewSize(w, h);
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < readerView.getChildCount(); i++) {
            readerView.getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    public void onTimerStart() {
    }

    public void stop() {
        handler.stopAnimation();
    }

    public void release() {
        handler.release();
    }

    public boolean isAnimating() {
        return handler.isAnimating();
    }

    public boolean isFlipping() {
        return handler.isAnimating();
    }

    public boolean isPendingRedraw() {
        return false;
    }

    public void onBookChanged() {
        handler.cancelActiveSelection();
        resetPages();
    }

    public void reload() {
        handler.cancelActiveSelection();
    }

    public void startPageTurn(int direction) {
        handler.begin(direction, null);
    }

    public void startPageTurn(int direction, ScrollCallback callback) {
        handler.begin(direction, callback);
    }

    public void computeScroll() {
        handler.computeScroll();
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return handler.onKeyDown(keyCode, event);
    }

    public void drawOverlay(Canvas canvas) {
        handler.draw(canvas);
    }

    public void beforeDraw(Canvas canvas) {
        handler.drawBackground(canvas);
    }

    public void afterDraw(Canvas canvas) {
        handler.draw(canvas);
    }

    /** A new animation type was chosen: kept in the Style/style_anima_tag option for the next opening. */
    public void notifyChapterChanged(String animationType) {
        setAnimationType(animationType);
        Config.Instance().setValue(new StringPair(AnimaStyleConstant.styleTag, AnimaStyleConstant.animaStyleTag), this.animationType);
    }

    /** A new duration for the animation type. */
    public void loadChapter(String animationType, int duration) {
        if (animationType == null || animationType.equals(this.animationType)) {
            handler.setAnimationDuration(duration);
        }
    }

    /** Touches at dispatch time: taken here only while a text selection is active. */
    public boolean handleTouch(MotionEvent event) {
        return handler.isSelecting() && handler.onTouchEvent(event);
    }

    public boolean onTouch(MotionEvent event) {
        return handler.onTouchEvent(event);
    }

    // ---- gesture handler side ----

    @Override
    public Context getContext() {
        return readerView.getContext();
    }

    @Override
    public FBView getFBView() {
        return readerView.getFBView();
    }

    @Override
    public ZLTextPage getCurrentPage() {
        return readerView.getCurrtTextPage();
    }

    @Override
    public int getContentTop() {
        return readerView.getBookViewTop();
    }

    @Override
    public int getTopAreaHeight() {
        return height / 3;
    }

    @Override
    public void refresh() {
        View current = getCurrentPageView();
        if (current != null) {
            invalidateTree(current);
        }
    }

    private static void invalidateTree(View view) {
        view.invalidate();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateTree(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean isLongPressDisabled() {
        return readerView.isErrorOrInsertAd();
    }

    @Override
    public boolean isTouchDisabled() {
        return false;
    }

    @Override
    public ParagraphCommentInfo getCommentInfo() {
        return readerView.getTextSelectInfo();
    }

    @Override
    public android.view.ViewGroup getAnchorView() {
        return readerView;
    }

    @Override
    public boolean hasNextPage() {
        PageController pages = pages();
        return pages != null && pages.hasNextPage();
    }

    @Override
    public boolean hasPreviousPage() {
        PageController pages = pages();
        return pages != null && pages.hasPreviousPage();
    }

    @Override
    public View getPreviousPageView() {
        return readerView.getLayoutByIndex(ZLViewEnums.PageIndex.previous);
    }

    @Override
    public View getCurrentPageView() {
        return readerView.getLayoutByIndex(ZLViewEnums.PageIndex.current);
    }

    @Override
    public View getNextPageView() {
        return readerView.getLayoutByIndex(ZLViewEnums.PageIndex.next);
    }

    private View viewOf(ZLViewEnums.PageIndex index) {
        if (index == ZLViewEnums.PageIndex.previous) {
            return getPreviousPageView();
        }
        if (index == ZLViewEnums.PageIndex.next) {
            return getNextPageView();
        }
        return getCurrentPageView();
    }

    @Override
    public void setPageVisibility(ZLViewEnums.PageIndex index, int visibility) {
        View v = viewOf(index);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    @Override
    public void setPageVisible(ZLViewEnums.PageIndex index, boolean visible) {
        setPageVisibility(index, visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void invalidatePages(boolean all) {
        readerView.invalidate();
        if (all) {
            refresh();
        }
    }

    @Override
    public void onPageTurned(int direction) {
        readerView.turnPage(direction);
        resetPages();
        readerView.invalidate();
    }

    @Override
    public void onPageTurnCancelled() {
        resetPages();
        readerView.invalidate();
    }

    @Override
    public void scrollPages(int offsetX, int offsetY) {
        View previous = getPreviousPageView();
        View current = getCurrentPageView();
        View next = getNextPageView();
        if (current == null) {
            return;
        }
        if (offsetX >= 0) {
            previous.setVisibility(View.INVISIBLE);
            next.setVisibility(offsetX > 0 ? View.VISIBLE : View.INVISIBLE);
            current.setTranslationX(-offsetX);
        } else {
            next.setVisibility(View.INVISIBLE);
            previous.scrollTo(0, 0);
            previous.setVisibility(View.VISIBLE);
            previous.setTranslationX(-width - offsetX);
            current.setTranslationX(0);
        }
        readerView.invalidate();
    }
}
