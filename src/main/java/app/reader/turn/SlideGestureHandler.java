/*
 * Horizontal slide page turning on top of GestureHandler's selection logic. handleTouch turns a
 * down, its moves and the up into one of four turn modes: flip modes commit a turn, while drag
 * modes snap the pages back. Turning back slides the previous page view in through previousOffset;
 * turning forward slides the current view out through -nextOffset, and a gradient shadow is drawn
 * at shadowX. An up, or begin through onInterrupted, starts the scroller, and computeScroll
 * converts its position into offsets on each frame. When the scroller nears its end,
 * notifyCallback tells the host the result and resets mode, offsets and neighbour visibility.
 */
package app.reader.turn;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.reader.view.page.PageTurnHost;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

/**
 * 平移翻页的手势实现
 */
public class SlideGestureHandler extends GestureHandler {
    /**
     * Static, so setAnimationDuration on any instance changes all instances; the short duration is
     * used for snap-back drags.
     */
    public static int pageAnimShortDuration = 100;
    public static int pageAnimDuration = 500;
    /**
     * Recomputed on every move as whether the finger is more than touchSlop from downX; on up it
     * decides between a tap and a drag.
     */
    private boolean hasMoved;
    /**
     * notifyCallback commits flip modes and cancels drag modes; MODE_IDLE means no direction has
     * been chosen yet.
     */
    private static final int MODE_FLIP_PREV = 1;
    private static final int MODE_FLIP_NEXT = 2;
    private static final int MODE_IDLE = 3;
    private static final int MODE_DRAG_PREV = 4;
    private static final int MODE_DRAG_NEXT = 5;
    /**
     * Two ARGB colours for the left-to-right shadow gradient.
     */
    private int[] shadowColors;
    private VelocityTracker velocityTracker;
    private GradientDrawable shadowDrawable;
    /**
     * Set once pages have moved or a turn has started, and cleared only by notifyCallback;
     * isAnimating returns it.
     */
    private boolean pagePending;
    /**
     * A quarter of the view width, set in setViewSize. Until then it is 0, so any move past the
     * slop counts as a flip.
     */
    private int minDragDistance = 0;
    private int mode;
    /**
     * Raw screen x of the down. Every offset is derived from a raw x minus this value.
     */
    private float downX;
    private float currentX;
    /**
     * 纵坐标
     */
    private float currentY;
    /**
     * scrollX of the previous page view: viewWidth hides it completely, and 0 shows it in full.
     */
    private int previousOffset;
    /**
     * 下一页翻页时的偏移量
     */
    private int nextOffset;
    /**
     * Left edge of the shadow strip; draw hides the strip at 0 or at viewWidth.
     */
    private int shadowX;
    private static int shadowWidth = 50;

    public SlideGestureHandler(PageTurnHost host) {
        super(host);
        shadowColors = new int[]{-2146365167, 1118481};
        this.shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors);
        this.mode = MODE_IDLE;
    }

    /**
     * Nulled even if recycling fails, so the next down obtains a fresh tracker.
     */
    private void releaseVelocityTracker() {
        try {
            if (velocityTracker != null) {
                velocityTracker.clear();
                velocityTracker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.velocityTracker = null;
    }

    private void resetOffsets() {
        previousOffset = 0;
        nextOffset = 0;
    }

    /**
     * Rest layout: the previous page is scrolled one width out to the left, and the current and
     * next pages are unscrolled.
     */
    private void loadPages() {
        scrollPageOffset(ZLViewEnums.PageIndex.previous, viewWidth, 0);
        scrollPageOffset(ZLViewEnums.PageIndex.center, 0, 0);
        scrollPageOffset(ZLViewEnums.PageIndex.next, 0, 0);
    }

    private void obtainVelocityTracker() {
        try {
            if (velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            } else {
                this.velocityTracker.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dx is chosen so the scroller, started at currentX, ends where the pages should rest. Example
     * for a flip to next: width 1000, downX 800, up at 500 gives nextOffset -300 and dx -700. The
     * scroller then runs from 500 to -200, which computeScroll turns into nextOffset -1000, fully
     * out.
     */
    private void startAnimation() {
        int duration = pageAnimDuration;
        int dx;
        if (mode == MODE_FLIP_PREV) {
            dx = previousOffset;
        } else if (mode == MODE_FLIP_NEXT) {
            dx = -(viewWidth + nextOffset);
        } else if (mode == MODE_DRAG_PREV) {
            duration = pageAnimShortDuration;
            dx = -previousOffset;
        } else if (mode == MODE_DRAG_NEXT) {
            duration = pageAnimShortDuration;
            dx = -nextOffset + 5;
        } else {
            dx = 0;
        }

        this.scroller.startScroll((int) this.currentX, 0, dx, 0, duration);
        // Invalidating starts the draw loop that polls computeScroll on each frame.
        this.readerView.invalidatePages(false);
    }

    @Override
    public void setAnimationDuration(int duration) {
        pageAnimDuration = duration;
    }

    @Override
    public void onInterrupted(int direction) {
        super.onInterrupted(direction);
        // Stops any running turn first; stopAnimation completes it through notifyCallback, so the
        // new turn starts from rest.
        this.stopAnimation();
        // Direction 1 turns to next and 2 to previous. Any other value only cancels the selection
        // and stops the animation. With no page in the requested direction, it reports the edge
        // and returns without starting anything.
        if (direction == 1) {
            if (!this.hasNextPage()) {
                reportExtremity(ZONE_RIGHT, "");
                return;
            }

            this.prepareDrag();
            this.mode = MODE_FLIP_NEXT;
            this.scrollPage(ZLViewEnums.PageIndex.next, 0);
        } else if (direction == 2) {
            if (!this.hasPreviousPage()) {
                reportExtremity(ZONE_LEFT, "");
                return;
            }

            this.prepareDrag();
            this.mode = MODE_FLIP_PREV;
            // A full width, so startAnimation slides the previous page in across the whole view.
            this.previousOffset = this.viewWidth;
            this.scrollPage(ZLViewEnums.PageIndex.previous, 0);
        }

        if (direction != 0) {
            this.pagePending = true;
            // The scroller must start where the delta origin is, so the delta starts at 0.
            this.currentX = this.downX;
            this.startAnimation();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The shadow is drawn only mid-turn, because notifyCallback and the end of the scroll
        // reset shadowX to 0.
        if (shadowX != 0 && shadowX != viewWidth) {
            this.shadowDrawable.setBounds(shadowX, 0, shadowX + shadowWidth, viewHeight);
            this.shadowDrawable.draw(canvas);
        }
    }

    /**
     * 处理翻页的触摸事件
     *
     * @param event ontouchevent响应的event对象
     * @return 是否处理
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        int action = event.getAction();
        float deltaX;
        float xVelocity;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Velocity is in pixels per second. The tracker comes from the ACTION_DOWN branch,
                // so a move must follow a down.
                this.velocityTracker.addMovement(event);
                this.velocityTracker.computeCurrentVelocity(1000);
                xVelocity = this.velocityTracker.getXVelocity();
                deltaX = event.getRawX() - this.downX;
                this.hasMoved = Math.abs(deltaX) > this.touchSlop;
                if (this.hasMoved) {
                    // 向右滑动，翻到上一页
                    if (deltaX > 0.0F && (this.mode == MODE_IDLE || this.mode == MODE_FLIP_PREV || this.mode == MODE_DRAG_PREV)) {
                        if (!this.hasPreviousPage()) {
                            this.mode = MODE_IDLE;
                            this.reportExtremity(ZONE_LEFT, "");
                            break;
                        }
                        // 距离或速度足够时翻页，否则只跟随手指拖拽
                        if (Math.abs(deltaX) >= (float) this.minDragDistance || xVelocity >= 1200.0F) {
                            this.mode = MODE_FLIP_PREV;
                        } else {
                            this.mode = MODE_DRAG_PREV;
                        }
                        // Example: width 1080 and a 300 px drag give previousOffset 780, leaving
                        // the previous page's right 300 px visible, with the shadow at x 300.
                        this.previousOffset = (int) (viewWidth - deltaX);
                        this.shadowX = (int) deltaX;
                        this.nextOffset = 0;
                        pagePending = true;
                        this.scrollPage(ZLViewEnums.PageIndex.previous, 0);
                        // 设置上一页偏移
                        this.scrollPageOffset(ZLViewEnums.PageIndex.previous, this.previousOffset, 0);
                    }

                    // 向左滑动，翻到下一页
                    if (deltaX <= 0.0F && (this.mode == MODE_IDLE || this.mode == MODE_FLIP_NEXT || this.mode == MODE_DRAG_NEXT)) {
                        if (!this.hasNextPage()) {
                            this.mode = MODE_IDLE;
                            // Reported once per gesture for next; the branch for previous reports
                            // on every move.
                            if (!this.extremityReported) {
                                this.extremityReported = true;
                                this.reportExtremity(ZONE_RIGHT, "");
                            }
                            break;
                        }
                        // 距离或速度足够时翻页，否则只跟随手指拖拽
                        if (Math.abs(deltaX) >= (float) this.minDragDistance || xVelocity <= -1200.0F) {
                            this.mode = MODE_FLIP_NEXT;
                        } else {
                            this.mode = MODE_DRAG_NEXT;
                        }
                        this.previousOffset = 0;
                        this.nextOffset = (int) deltaX;
                        // deltaX is at most 0 here, so the shadow sits at the current page's right
                        // edge.
                        this.shadowX = viewWidth + nextOffset;
                        pagePending = true;
                        this.scrollPage(ZLViewEnums.PageIndex.next, 0);
                        // 当前页跟随手指偏移
                        this.scrollPageOffset(ZLViewEnums.PageIndex.center, -this.nextOffset, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Per-gesture reset. stopAnimation first completes any running turn, so the new
                // gesture starts from the rest layout.
                this.resetOffsets();
                this.extremityReported = false;
                this.hasMoved = false;
                this.downX = event.getRawX();
                this.pagePending = false;
                this.stopAnimation();
                this.obtainVelocityTracker();
                this.prepareDrag();
                break;
            case MotionEvent.ACTION_UP:
                this.currentX = event.getRawX();
                this.currentY = event.getRawY();
                reportGestureCount(hasMoved);
                if (!this.hasMoved && mode == MODE_IDLE) {
                    // 按点击位置划分为左、中、右三个区域
                    if (currentX >= viewWidth * 2 / 3) {
                        // 点击右侧区域，翻到下一页
                        if (hasNextPage()) {
                            // 显示下一页
                            this.readerView.getNextPageView().setVisibility(View.VISIBLE);
                            // Because downX equals the tap position within the slop, a zero offset
                            // makes startAnimation slide the current page a full width.
                            nextOffset = 0;
                            this.mode = MODE_FLIP_NEXT;
                        } else {
                            if (!extremityReported) {
                                extremityReported = true;
                                reportExtremity(ZONE_RIGHT, "");
                            }
                            break;
                        }
                    } else if (currentX <= viewWidth * 1 / 3) {
                        // 点击左侧区域，翻到上一页
                        if (hasPreviousPage()) {
                            this.scrollPage(ZLViewEnums.PageIndex.previous, 0);
                            previousOffset = this.viewWidth;
                            this.mode = MODE_FLIP_PREV;
                        } else {
                            reportExtremity(ZONE_LEFT, "");
                            break;
                        }
                    } else {
                        // 中间区域不翻页
                        if (currentY < readerView.getTopAreaHeight()) {
                            reportExtremity(ZONE_CENTER, "");
                        }
                        break;
                    }
                } else {
                    // The finger moved but no direction was taken, for example at the last page,
                    // so there is nothing to animate.
                    if (mode == MODE_IDLE) {
                        break;
                    }

                    if (this.mode == MODE_FLIP_NEXT || this.mode == MODE_DRAG_NEXT) {
                        // 计算滚动的离手点
                        nextOffset = (int) (currentX - downX);
                        shadowX = viewWidth + nextOffset;
                    }
                    // 松手
                    if (this.mode == MODE_FLIP_PREV || this.mode == MODE_DRAG_PREV) {
                        shadowX = (int) (currentX - downX);
                        previousOffset = viewWidth - shadowX;
                    }
                }
                // Set even for drag modes; notifyCallback clears it once the scroller finishes.
                pagePending = true;
                this.startAnimation();
                this.releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never commits a turn; the pages go back to rest.
                if (this.mode == MODE_FLIP_NEXT) {
                    this.mode = MODE_DRAG_NEXT;
                } else if (this.mode == MODE_FLIP_PREV) {
                    this.mode = MODE_DRAG_PREV;
                }
                // Only a gesture that moved pages needs restoring. notifyCallback then reports a
                // cancellation for drag modes and resets the offsets.
                if (this.pagePending) {
                    this.loadPages();
                    this.notifyCallback();
                }
                this.releaseVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Uses the same formulas as ACTION_UP, so the offsets continue smoothly from the release
        // point.
        if (this.scroller.computeScrollOffset()) {
            int currX = this.scroller.getCurrX();
            int finalX = this.scroller.getFinalX();
            // 根据滚动位置更新页面偏移
            if (this.mode == MODE_FLIP_NEXT || this.mode == MODE_DRAG_NEXT) {
                nextOffset = (int) (currX - this.downX);
                shadowX = viewWidth + nextOffset;
                scrollPageOffset(ZLViewEnums.PageIndex.center, -nextOffset, 0);
            }
            if (this.mode == MODE_FLIP_PREV || this.mode == MODE_DRAG_PREV) {
                shadowX = (int) (currX - this.downX);
                // 实时计算上一页的偏移
                previousOffset = viewWidth - shadowX;
                scrollPageOffset(ZLViewEnums.PageIndex.previous, previousOffset, 0);
            }
            this.readerView.invalidatePages(false);
            // 滚动接近终点时结束动画
            if (Math.abs(currX - finalX) < 5) {
                this.shadowX = 0;
                this.scroller.abortAnimation();
                this.notifyCallback();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Returns all three page views to unscrolled.
        this.scrollPageOffset(ZLViewEnums.PageIndex.previous, 0, 0);
        this.scrollPageOffset(ZLViewEnums.PageIndex.center, 0, 0);
        this.scrollPageOffset(ZLViewEnums.PageIndex.next, 0, 0);
    }

    @Override
    public void onLayoutChanged() {
        // Called by the base class around a selection gesture during a pending turn. It unscrolls
        // the current page and passes 4 for the neighbour in use, but leaves pagePending set.
        if (pagePending) {
            this.scrollPageOffset(ZLViewEnums.PageIndex.center, 0, 0);
            if (this.mode == MODE_FLIP_NEXT || this.mode == MODE_DRAG_NEXT) {
                this.scrollPage(ZLViewEnums.PageIndex.next, 4);
            }
            if (this.mode == MODE_FLIP_PREV || this.mode == MODE_DRAG_PREV) {
                this.scrollPage(ZLViewEnums.PageIndex.previous, 4);
            }
        }
    }

    @Override
    public void notifyCallback() {
        // The ScrollCallback fires before the reset. The host then gets onPageTurned with 2 for
        // previous or 1 for next, matching onInterrupted's codes. Drag modes report a
        // cancellation, and idle reports nothing.
        super.notifyCallback();
        this.pagePending = false;
        this.previousOffset = 0;
        this.nextOffset = 0;
        this.shadowX = 0;
        // 按翻页结果通知宿主切换页面
        switch (this.mode) {
            case MODE_FLIP_PREV:
                this.readerView.onPageTurned(2);
                this.loadPages();
                break;
            case MODE_FLIP_NEXT:
                this.readerView.onPageTurned(1);
                this.loadPages();
                break;
            case MODE_DRAG_NEXT:
            case MODE_DRAG_PREV:
                this.readerView.onPageTurnCancelled();
        }

        this.mode = MODE_IDLE;
        this.scrollPage(ZLViewEnums.PageIndex.next, 4);
        this.scrollPage(ZLViewEnums.PageIndex.previous, 4);
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        this.previousOffset = 0;
        this.nextOffset = 0;
        // Also re-places the previous page one full new width to the left.
        this.minDragDistance = width / 4;
        this.loadPages();
    }

    @Override
    public void stopAnimation() {
        // Acts only while the scroller runs. It completes the turn at once in the current mode, so
        // an interrupted flip still commits.
        if (!this.scroller.isFinished()) {
            // 1. 停止scroller
            this.scroller.abortAnimation();
            // 2. 结束翻页并重置页面
            this.notifyCallback();
        }
    }

    /**
     * Both current and center map to the current page view. A positive scrollTo x shifts the
     * view's content left.
     */
    public void scrollPageOffset(ZLViewEnums.PageIndex pageIndex, int offsetX, int offsetY) {
        if (readerView == null) {
            return;
        }
        View view = null;
        switch (pageIndex) {
            case previous:
                view = readerView.getPreviousPageView();
                break;
            case current:
            case center:
                view = readerView.getCurrentPageView();
                break;
            case next:
                view = readerView.getNextPageView();
                break;
            default:
                break;
        }
        if (view != null) {
            view.scrollTo(offsetX, offsetY);
        }
    }

    @Override
    public boolean isAnimating() {
        // True from the first direction-taking move until notifyCallback, so the base blocks long
        // press for the whole gesture and its animation.
        return this.pagePending;
    }
}
