/*
 * Turns pages instantly without animation. On touch, a horizontal drag past touchSlop or a tap in
 * an outer third picks the previous or next page, and on release turnPage shifts the host's pages
 * and reports the turn. onInterrupted performs programmatic turns with the same type codes as the
 * scrolling turner. Reaching either end of the book is reported through reportExtremity instead of
 * turning.
 */
package app.reader.turn;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.reader.view.page.PageTurnHost;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public class SwipePageTurner extends GestureHandler {
    private static final int DIRECTION_PREV = 1;
    private static final int DIRECTION_NEXT = 2;
    private static final int STATE_IDLE = 5;
    private int direction = STATE_IDLE;
    private float curX;
    private float curY;
    private float downX;
    private VelocityTracker velocityTracker;
    private boolean moved;

    public SwipePageTurner(PageTurnHost view) {
        super(view);
    }

    /**
     * Calls GestureHandler's notifyCallback directly first. It then moves one page and reports 2
     * for previous or 1 for next. The final two scrollPage calls with 4 run for every direction,
     * idle included.
     */
    private void turnPage() {
        super.notifyCallback();
        if (direction == DIRECTION_PREV) {
            scrollPage(ZLViewEnums.PageIndex.previous, 0);
            readerView.onPageTurned(2);
        } else if (direction == DIRECTION_NEXT) {
            scrollPage(ZLViewEnums.PageIndex.next, 0);
            readerView.onPageTurned(1);
        }
        this.direction = STATE_IDLE;
        scrollPage(ZLViewEnums.PageIndex.previous, 4);
        scrollPage(ZLViewEnums.PageIndex.next, 4);
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
    }

    @Override
    public void onInterrupted(int type) {
        super.onInterrupted(type);
        // Type 1 turns to the next page and type 2 to the previous page; other values do nothing
        // beyond the superclass call, since there is no animation to stop.
        if (type == 1) {
            if (!hasNextPage()) {
                reportExtremity(1, "");
                return;
            }
            prepareDrag();
            direction = DIRECTION_NEXT;
        } else if (type == 2) {
            if (!hasPreviousPage()) {
                reportExtremity(2, "");
                return;
            }
            prepareDrag();
            direction = DIRECTION_PREV;
        }
        if (type != 0) {
            turnPage();
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.extremityReported = false;
                this.moved = false;
                this.downX = event.getRawX();
                prepareDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = event.getRawX() - downX;
                this.moved = Math.abs(offset) > touchSlop;
                if (this.moved) {
                    // The direction follows the current side on every move, so dragging back past
                    // the down point flips it between previous and next.
                    if (offset > 0) {
                        if (hasPreviousPage()) {
                            direction = DIRECTION_PREV;
                        } else {
                            direction = STATE_IDLE;
                            // This start-of-book report has no extremityReported check and repeats
                            // on each move that reaches it.
                            reportExtremity(2, "");
                        }
                    } else {
                        if (hasNextPage()) {
                            direction = DIRECTION_NEXT;
                        } else {
                            direction = STATE_IDLE;
                            if (!extremityReported) {
                                extremityReported = true;
                                reportExtremity(1, "");
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                this.curX = event.getRawX();
                this.curY = event.getRawY();
                reportGestureCount(moved);
                // Same tap zones as the scrolling turner: integer thirds of viewWidth, with the
                // middle reporting code 3 above readerView.getTopAreaHeight().
                if (!moved) {
                    if (curX >= (viewWidth * 2 / 3)) {
                        if (!hasNextPage()) {
                            if (!extremityReported) {
                                extremityReported = true;
                                reportExtremity(1, "");
                            }
                            return true;
                        }
                        direction = DIRECTION_NEXT;
                    } else if (curX <= (viewWidth * 1 / 3)) {
                        if (!hasPreviousPage()) {
                            reportExtremity(2, "");
                            return true;
                        }
                        direction = DIRECTION_PREV;
                    } else {
                        int searchTop = readerView.getTopAreaHeight();
                        if (curY < searchTop) {
                            reportExtremity(3, "");
                        }
                        return true;
                    }
                } else if (direction == STATE_IDLE) {
                    return true;
                }
                // The page changes once, on release; moves only choose the direction.
                turnPage();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
    }
}
