/*
 * Base gesture layer for the reader's page views. Every touch event goes first to an Android
 * GestureDetector, whose callbacks come back through GestureListener, and then through a small
 * text-selection state machine. A long press on a glyph moves the state from idle to selecting.
 * Later scrolls extend the selection, and lifting the finger finalizes it and opens a comment
 * popup placed above or below the selected text. Events outside a selection fall through to
 * handleTouch, the page-turn hook that subclasses override, and setState is the common reset that
 * closes the popup and clears the selection.
 */
package app.reader.turn;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.reader.listener.ScrollCallback;
import app.reader.manager.ReaderServices;
import app.reader.view.page.PageTurnHost;

import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.readView.CommentPopup;
import com.obsalio.bookreader.utils.DensityUtils;

import java.util.Map;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.HullUtil;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;

/**
 * 手势封装基类
 * <p>
 * 对long press、onTouch、drag 事件的管理封装成类，
 * 统一将响应调用泛化
 */
public abstract class GestureHandler {
    /**
     * 翻页动画结束时的回调
     */
    private ScrollCallback callback;
    /**
     * 无划词状态(空闲状态)，等待长按
     */
    public static final int STATE_IDLE = 667;
    /**
     * 手指长按状态
     */
    public static final int STATE_LONG_PRESS = 666;
    /**
     * 手指拖动状态
     */
    public static final int STATE_SELECTING = 668;
    /**
     * Minimum gap between two accepted ACTION_DOWN events while idle; onTouchEvent rejects a down
     * that arrives sooner before it reaches handleTouch.
     */
    private static final int CLICK_INTERVAL_MS = 300;
    /**
     * Shared page-turn animator with a decelerating curve; subclasses start it and poll it from
     * computeScroll.
     */
    public Scroller scroller;
    /**
     * Left null, like scroller and gestureDetector, when the constructor gets no host or a host
     * without a context.
     */
    public PageTurnHost readerView;
    /**
     * 页面当前宽度
     */
    public int viewWidth;
    /**
     * 页面当前高度
     */
    public int viewHeight;

    /**
     * Holds one of the three STATE_ constants. startLongPress and the ACTION_UP branch assign it
     * directly; every other change goes through setState, which also clears the selection.
     */
    private int state = GestureHandler.STATE_IDLE;
    /**
     * 划词评论弹窗
     */
    private CommentPopup commentPopup;
    /**
     * 长按后拖动的事件监听器
     */
    private GestureDetector gestureDetector;
    /**
     * 长按后进行拖动的开始标记
     */
    private boolean cursorMovePending = false;
    /**
     * Created as a field initializer so it exists before the constructor builds the detector that
     * calls it.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);
    /**
     * Time of the last accepted idle down in milliseconds; it is compared using the absolute
     * difference.
     */
    private long lastClickTime;
    /**
     * Platform scaled touch slop in pixels; the slide subclass uses it to tell a drag from a tap.
     */
    public int touchSlop;
    /**
     * 将手势播报区域划分成4个部分，
     */
    public static final int ZONE_RIGHT = 1;
    public static final int ZONE_LEFT = 2;
    public static final int ZONE_CENTER = 3;
    public static final int ZONE_OTHER = 4;

    /**
     * Keeps the missing-next-page report to once per gesture; the slide subclass clears it on each
     * ACTION_DOWN.
     */
    public boolean extremityReported = false;

    /**
     * All setup needs the host's context; without one, every field set here stays unset.
     */
    public GestureHandler(PageTurnHost host) {
        if (host != null && host.getContext() != null) {
            this.readerView = host;
            this.scroller = new Scroller(this.readerView.getContext(), new DecelerateInterpolator());
            this.touchSlop = ViewConfiguration.get(this.readerView.getContext()).getScaledTouchSlop();
            this.gestureDetector = new GestureDetector(host.getContext(), this.gestureListener);
        }
    }

    /**
     * 封装了长按事件的处理(划词选中)逻辑
     */
    private void startLongPress(MotionEvent e) {

        FBView fb = readerView.getFBView();
        if (fb == null) {
            return;
        }
        ZLTextPage result = readerView.getCurrentPage();

        if (result == null || result.mTextElementMap == null) {
            return;
        }
        // Touch y is shifted by the host's content top into page coordinates. For example, with a
        // content top of 80, a press at view y 300 is looked up at 220. Selection starts only if
        // findFont reports a glyph there; otherwise the state stays idle.
        if (fb.findFont(result, (int) e.getX(), (int) e.getY() - readerView.getContentTop())) {
            // The state passes through long-press only for the calls below and ends as selecting,
            // so later scrolls are handled by handleSelectionScroll.
            state = GestureHandler.STATE_LONG_PRESS;
            fb.isLongClick = true;
            fb.onFingerLongPress(result, (int) e.getX(), (int) e.getY() - readerView.getContentTop());
            fb.onStartFingerMoveAfterLongPress(result);
            readerView.refresh();
            state = GestureHandler.STATE_SELECTING;
        }
    }

    /**
     * txt 书籍及翻页动画进行中时不响应长按
     *
     * @param e 点击页面响应的event事件
     */
    final void handleLongPress(MotionEvent e) {
        if (readerView != null && !readerView.isLongPressDisabled()
                && ZLApplication.Instance().getBookType() != ReaderEnum.ReaderBookType.txt
                && !isAnimating()
        ) {
            startLongPress(e);
        }
    }

    /**
     * 关闭评论挂件，将空间设置为空
     */
    private void dismissCommentPopup() {
        // The field is cleared only when the popup was showing; a popup that exists but is hidden
        // keeps its reference.
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
            commentPopup = null;
        }
    }

    /**
     * 长按后用户想要划线选中评论
     *
     * @param e1        长按点击事件(主体事件)
     * @param e2        长按事件拖动事件(跟随主体活动的从事件)
     * @param xDistance x的位移距离
     * @param yDistance y的位移距离
     * @return 是否响应事件
     */
    public boolean handleSelectionScroll(MotionEvent e1, MotionEvent e2, float xDistance, float yDistance) {
        // The distance arguments are ignored; the selection follows the current finger position in
        // e2.
        if (state == STATE_SELECTING) {
            FBView fbView = readerView.getFBView();
            if (fbView == null) {
                return false;
            }
            ZLTextPage currentPage = readerView.getCurrentPage();
            // Set by onDownEvent, this flag is consumed by the first scroll of a drag, so the
            // nearest selection cursor is chosen once and later moves drag that cursor.
            if (cursorMovePending) {
                cursorMovePending = false;
                // 拖动开始时先将选区光标移动到手指位置
                fbView.moveSelectionCursorTo(currentPage,
                        fbView.findSelectionCursor(currentPage, (int) e2.getX(), (int) e2.getY() - readerView.getContentTop()),
                        (int) e2.getX(), (int) e2.getY() - readerView.getContentTop());
            }
            fbView.onFingerMoveAfterLongPress(currentPage, (int) e2.getX(), (int) e2.getY() - readerView.getContentTop());
            readerView.refresh();
            return true;
        }
        return false;
    }

    /**
     * 手指按下：处于划词拖动状态时准备移动选区光标并关闭弹窗，
     * 否则交给翻页触摸处理
     *
     * @param event 按下事件
     * @return 是否消费
     */
    public boolean onDownEvent(MotionEvent event) {
        // Cleared on every down so a flag left from an earlier gesture cannot move the cursor.
        cursorMovePending = false;
        if (state == STATE_SELECTING) {
            cursorMovePending = true;
            dismissCommentPopup();
            return true;
        } else {
            handleTouch(event);
        }
        return false;
    }

    /**
     * Reports whether a selection was active, ending it through setState; onInterrupted calls it
     * before every programmatic page turn.
     */
    public boolean cancelActiveSelection() {
        if (state == GestureHandler.STATE_LONG_PRESS || state == GestureHandler.STATE_SELECTING) {
            setState(GestureHandler.STATE_IDLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A tap while selecting clears the selection and leaves the state at long-press. The ACTION_UP
     * branch of onTouchEvent, which runs after the detector, then sees long-press and sets idle.
     */
    public boolean handleSingleTapUp(MotionEvent event) {
        if (state == GestureHandler.STATE_SELECTING) {
            setState(GestureHandler.STATE_LONG_PRESS);
            return true;
        } else {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so callbacks such as onDown and onSingleTapUp have already
        // changed state before the branches below inspect the same event.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While a selection is active, down, move and up are consumed here and never reach
            // handleTouch.
            if (state == STATE_SELECTING) {
                onLayoutChanged();
                return true;
            } else if (state == STATE_LONG_PRESS) {
                return true;
            } else if (readerView.isTouchDisabled()) {
                return false;
            } else {
                // 防止点击过于频繁
                long now = System.currentTimeMillis();
                // Example: downs at 1000 ms and 1200 ms. The second is rejected because 200 < 300,
                // and lastClickTime stays 1000, so a down at 1310 is accepted.
                if (Math.abs(now - lastClickTime) < CLICK_INTERVAL_MS) {
                    return false;
                } else {
                    lastClickTime = now;
                }

            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (state == STATE_LONG_PRESS || state == STATE_SELECTING) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (state == STATE_SELECTING) {
                // onLayoutChanged lets the subclass settle any pending page offsets before the
                // selection is finalized and the popup opens.
                onLayoutChanged();
                onFingerRelease(event);
                return true;
            } else if (state == STATE_LONG_PRESS) {
                onLayoutChanged();
                // Assigned directly rather than through setState, so no second clearing or refresh
                // happens here.
                state = STATE_IDLE;
                return true;
            }
        }
        WebViewLog.error("\u6d4b\u8bd5\u4e8b\u4ef6", "onTouchEvent-" + event.getAction());
        // Idle events that were not throttled fall through to page-turn handling; the default
        // handleTouch consumes everything.
        return handleTouch(event);
    }

    public boolean isSelecting() {
        return state == STATE_LONG_PRESS || state == STATE_SELECTING;
    }

    /**
     * The detector is dropped, so onTouchEvent must not be called after release.
     */
    public void release() {
        dismissCommentPopup();
        gestureDetector = null;
    }

    /**
     * Fires the callback stored by the latest begin call; it stays stored after firing.
     */
    public void notifyCallback() {
        if (callback != null) {
            callback.onScrollEnd();
        }
    }

    /**
     * 判断坐标是否在选区当中
     *
     * @param x xy均为ontouchevent的坐标
     * @param y
     * @return 是否在选区内
     */
    private boolean isPointInSelection(float x, float y) {
        // Region.setPath needs a clip region, so the path's bounding box is used. The hit test
        // then uses coordinates truncated to integers.
        ZLTextPage page = readerView.getCurrentPage();
        if (page == null || page.selectPath == null) {
            return false;
        }
        RectF bounds = new RectF();
        page.selectPath.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(page.selectPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region.contains((int) x, (int) y);
    }

    public boolean hasPreviousPage() {
        return readerView.hasPreviousPage();
    }

    /**
     * Default no-op hooks; the slide subclass overrides several of them to drive its animation.
     */
    public void drawOverlay(Canvas canvas) {

    }

    public void stopAnimation() {

    }

    public void setAnimationDuration(int duration) {

    }

    public boolean isAnimating() {
        // The base reports no animation, so handleLongPress is gated only by the other checks.
        return false;
    }

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float xVelocity, float yVelocity) {
        return false;
    }

    /**
     * Each draw advances the animation by polling computeScroll, except for SwipePageTurner
     * instances.
     */
    public void draw(Canvas canvas) {
        if (!(this instanceof SwipePageTurner)) {
            this.computeScroll();
        }
    }

    public void drawBackground(Canvas canvas) {

    }

    public void setViewSize(int width, int height) {
        viewHeight = height;
        viewWidth = width;
    }

    /**
     * 展示划词评论
     */
    private void showCommentPopup(ParagraphCommentInfo info) {
        commentPopup = new CommentPopup(readerView.getContext(), info);
        // Choosing an item opens the book at that item's chapter and paragraph through the reader
        // controller, using the host context as a ReaderView2, and then returns to idle, which
        // clears the selection.
        commentPopup.setClickListener(item -> {
            ReaderServices.ReaderController readerController = ReaderServices.getReaderController();
            if (readerController != null) {
                readerController.openBookByCursor((ReaderView2) readerView.getContext(), item.getBookId(), item.getChapterId(), String.valueOf(item.getParagraphIndex()), item.getCommentSelectTxt(), info.getCoumCount());
            }
            setState(GestureHandler.STATE_IDLE);
        });
        ZLTextPage textPage = readerView.getCurrentPage();
        HullUtil.NewRect startRect = textPage.startRect;
        // Bottom minus font size gives the top of the first selected line, and adding the content
        // top converts it to host coordinates. Example at density 2: bottom 300, font 40, content
        // top 80 gives top 340. That exceeds 120 px, so the popup uses Gravity.TOP with offsetY
        // 340 - 90 = 250.
        int top = startRect.bottom - startRect.fontSize + readerView.getContentTop();
        int bottom = textPage.endRect.bottom + readerView.getContentTop();
        int gravity;
        int offsetY;
        if (top > DensityUtils.dpToPx(60f)) {
            // 选区上方空间足够时，弹窗显示在选区上方
            gravity = Gravity.TOP;
            offsetY = top - DensityUtils.dpToPx(45f);
        } else {
            // 否则显示在选区下方
            gravity = Gravity.BOTTOM;
            offsetY = bottom + DensityUtils.dpToPx(5f);
        }
        commentPopup.show(readerView.getAnchorView(), gravity, 0, offsetY);
    }

    public void computeScroll() {

    }

    /**
     * 开始一次翻页，并记录动画结束时的回调
     *
     * @param direction      翻页方向
     * @param scrollCallback 动画结束回调
     */
    public void begin(int direction, ScrollCallback scrollCallback) {
        // Stored before onInterrupted so that notifyCallback can reach it when the turn it starts
        // finishes.
        callback = scrollCallback;
        onInterrupted(direction);
    }

    /**
     * Always closes the popup. Without an FBView, it returns before clearing anything, and the
     * state is left unchanged.
     */
    private void setState(int state) {
        dismissCommentPopup();
        ZLTextView zlTextView = readerView.getFBView();
        if (zlTextView == null) {
            return;
        }
        zlTextView.clearSelection();
        readerView.refresh();
        this.state = state;
    }

    public void onPageChanged() {

    }

    public void onLayoutChanged() {

    }

    public void onDetach() {
    }

    /**
     * Default page-turn handler: consumes every event and does nothing.
     */
    public boolean handleTouch(MotionEvent event) {
        return true;
    }

    /**
     * 划词结束：记录选中段落与文本，并弹出评论弹窗
     */
    public void onFingerRelease(MotionEvent e) {
        FBView fbView = readerView.getFBView();
        if (fbView == null) {
            return;
        }
        fbView.onFingerReleaseAfterLongPress((int) e.getX(), (int) e.getY() - readerView.getContentTop());
        readerView.refresh();

        // Fields are written into the object the host returns: paragraph index, comment count and
        // selected text.
        ParagraphCommentInfo commentInfo = readerView.getCommentInfo();

        // 选中评论的ParagraphIndex
        ZLTextPosition selectionEndPosition = fbView.getSelectionEndPosition();
        // With no end position, nothing is selected, so the handler drops back to idle.
        if (selectionEndPosition == null) {
            setState(STATE_IDLE);
            return;
        }
        int paragraphIndex = selectionEndPosition.getParagraphIndex();
        commentInfo.setParagraphIndex(paragraphIndex);
        // 取出该段落已有的评论数
        Map<String, Integer> chapterComMap = ReaderServices.getReaderController().getChapterMap(commentInfo.getChapterId());
        if (chapterComMap != null) {
            Integer commentCount = chapterComMap.get(String.valueOf(paragraphIndex));
            if (commentCount != null) {
                commentInfo.setCommentCount(commentCount);
            }
        }
        // 获取选择的文本
        TextSnippet textSnippet = fbView.getSelectedSnippet();
        if (textSnippet == null) {
            setState(STATE_IDLE);
            return;
        }
        commentInfo.setCommentSelectTxt(textSnippet.getText());
        // Closes any popup still showing before the field is replaced by the new one.
        dismissCommentPopup();
        showCommentPopup(commentInfo);
    }

    /**
     * The base only cancels the selection; the slide subclass calls this first and then starts its
     * own turn.
     */
    public void onInterrupted(int direction) {
        cancelActiveSelection();
    }

    public boolean hasNextPage() {
        return readerView.hasNextPage();
    }

    public void prepareDrag() {

    }

    public boolean onSecondaryTouch(MotionEvent event) {
        return false;
    }

    public void resetDrag() {

    }

    /**
     * 按下返回键取消选择提示
     *
     * @param keyCode 键码
     * @param event   操作对象
     * @return 是否消费
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, and only while a selection is active.
        if (state == STATE_LONG_PRESS || state == STATE_SELECTING) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setState(STATE_IDLE);
                return true;
            }
        }
        return false;
    }


    /**
     * 设置指定页面的可见性
     *
     * @param pageIndex index
     * @param location  可见性值
     */
    public void scrollPage(ZLViewEnums.PageIndex pageIndex, int location) {
        // Passes the value straight to the host's setPageVisibility. The slide subclass passes 0
        // before exposing a neighbour page and 4 after a turn settles.
        if (readerView == null) {
            return;
        }
        readerView.setPageVisibility(pageIndex, location);
    }

    /**
     * 设置页面显示隐藏
     *
     * @param pageIndex index
     * @param visible   是否需要展示
     */
    public void setPageVisible(ZLViewEnums.PageIndex pageIndex, boolean visible) {
        if (readerView == null) {
            return;
        }
        readerView.setPageVisible(pageIndex, visible);
    }

    public void reportExtremity(int zone, String word) {
        // Forwards to the output manager singleton with no local state.
        BookReaderOuputManmage.instance().gestureExtremity(zone, word);
    }

    public void reportGestureCount(boolean hasMoved) {
        // The slide subclass calls this on every ACTION_UP with whether the finger moved past the
        // touch slop.
        BookReaderOuputManmage.instance().gestureCount(hasMoved);
    }

}
