/*
 * Turns pages by sliding them with the finger, built on GestureHandler. On touch, a horizontal
 * drag chooses a direction and moves the pages by the finger offset. On release, a Scroller
 * animation starts that either completes the turn or snaps back, and computeScroll steps it until
 * notifyCallback tells the host the page turned or the turn was cancelled. The touch handler,
 * startScrollAnimation and computeScroll share the direction state, the down and up x positions
 * and the offset. Taps in the outer thirds also turn pages, and reaching either end of the book is
 * reported through reportExtremity instead of turning.
 */
package app.reader.turn;

import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.reader.view.page.PageTurnHost;

public class ScrollPageTurner extends GestureHandler {
    /**
     * Static, so setAnimationDuration on any instance changes the turn duration for all of them;
     * snapDuration is used only for snap-back animations.
     */
    public static int turnDuration = 300;
    public static int snapDuration = 100;

    /**
     * Direction values 1 and 2 complete a turn, 3 and 4 snap back to the start, and 5 means idle.
     * notifyCallback reports DIRECTION_PREV to the host as 2 and DIRECTION_NEXT as 1.
     */
    private static final int DIRECTION_PREV = 1;
    private static final int DIRECTION_NEXT = 2;
    private static final int STATE_SNAP_PREV = 3;
    private static final int STATE_SNAP_NEXT = 4;
    private static final int STATE_IDLE = 5;

    private int direction = STATE_IDLE;
    private boolean animating;
    /**
     * Drag distance that commits a turn: a quarter of the view width, set in setViewSize (270 at
     * width 1080) and 0 before that. touchSlop only decides whether the finger moved at all.
     */
    private int slop = 0;
    private boolean moved;
    private float offset = 0;
    private VelocityTracker velocityTracker;
    private float upX;
    private float upY;
    private float downX;

    public ScrollPageTurner(PageTurnHost view) {
        super(view);
    }

    private void releaseVelocityTracker() {
        try {
            if (velocityTracker != null) {
                velocityTracker.clear();
                velocityTracker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        velocityTracker = null;
    }

    private void obtainVelocityTracker() {
        try {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startScrollAnimation() {
        // The Scroller runs from upX by targetX, and computeScroll measures against downX, so a
        // turn always ends a full viewWidth from downX. For example, with width 1080, downX 900
        // and upX 600, offset is -300, a next turn scrolls by -780 to end at -180 (900 - 1080),
        // and a snap scrolls by 300 back to downX.
        offset = upX - downX;
        int duration = turnDuration;
        int targetX = 0;
        if (direction == DIRECTION_PREV) {
            targetX = (int) (viewWidth - offset);
        } else if (direction == DIRECTION_NEXT) {
            targetX = (int) -(viewWidth + offset);
        } else if (direction == STATE_SNAP_PREV) {
            duration = snapDuration;
            targetX = (int) -offset;
        } else if (direction == STATE_SNAP_NEXT) {
            duration = snapDuration;
            targetX = (int) -offset;
        }
        scroller.startScroll((int) upX, 0, targetX, 0, duration);
        readerView.invalidatePages(false);
    }

    @Override
    public void setAnimationDuration(int duration) {
        turnDuration = duration;
    }

    @Override
    public void onInterrupted(int type) {
        super.onInterrupted(type);
        // Any running animation is finished, and its callback delivered, before the programmatic
        // turn starts.
        stopAnimation();
        // Type 1 turns to the next page and type 2 to the previous page; other values only stop
        // the current animation. upX and downX are left from the last touch, but the turn still
        // ends a full width from downX.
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
            this.animating = true;
            startScrollAnimation();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Resets per-gesture state. stopAnimation completes any in-flight turn so that its
                // callback fires before this gesture begins.
                this.extremityReported = false;
                this.moved = false;
                float rawX = event.getRawX();
                this.downX = rawX;
                this.offset = 0;
                this.animating = false;
                stopAnimation();
                obtainVelocityTracker();
                velocityTracker.addMovement(event);
                prepareDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    // Created here as well in case a move arrives without a preceding down having
                    // created the tracker.
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                // Velocity is in pixels per second; a fling of 1200 px/s or more commits a turn
                // even when the drag is shorter than slop.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();

                // This local offset shadows the field, and the field only changes when a direction
                // accepts the move.
                float offset = event.getRawX() - downX;
                this.moved = Math.abs(offset) > touchSlop;
                if (this.moved) {
                    // A direction only changes within its own side. Once the direction is next or
                    // snap-next, a drag back past the down point matches neither branch, so the
                    // direction and the field offset stay and the pages hold at the last accepted
                    // position.
                    if (offset > 0 && (direction == STATE_IDLE || direction == DIRECTION_PREV || direction == STATE_SNAP_PREV)) {
                        if (hasPreviousPage()) {
                            // With width 1080, slop is 270: a 100 px drag to the right at 1500
                            // px/s becomes DIRECTION_PREV, while the same drag at 500 px/s becomes
                            // STATE_SNAP_PREV.
                            if ((Math.abs(offset) >= slop) || (velocity >= 1200)) {
                                direction = DIRECTION_PREV;
                            } else {
                                direction = STATE_SNAP_PREV;
                            }
                            this.offset = offset;
                        } else {
                            direction = STATE_IDLE;
                            // This start-of-book report has no extremityReported check, so it is
                            // sent on every move that reaches this branch.
                            reportExtremity(2, "");
                        }
                    } else if (offset <= 0 && (direction == STATE_IDLE || direction == DIRECTION_NEXT || direction == STATE_SNAP_NEXT)) {
                        if (hasNextPage()) {
                            if ((Math.abs(offset) >= slop) || (velocity <= -1200)) {
                                direction = DIRECTION_NEXT;
                            } else {
                                direction = STATE_SNAP_NEXT;
                            }
                            this.offset = offset;
                        } else {
                            direction = STATE_IDLE;
                            if (!extremityReported) {
                                extremityReported = true;
                                reportExtremity(1, "");
                            }
                        }
                    }
                    if (direction != STATE_IDLE) {
                        animating = true;
                        // Pages are scrolled by the negated offset, so a rightward finger offset
                        // of 100 scrolls them by -100.
                        readerView.scrollPages((int) -this.offset, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                {
                    Log.e("测试mScroller", "mDir==" + direction);
                    upX = event.getRawX();
                    upY = event.getRawY();
                    reportGestureCount(moved);
                    // Tap zones are the right third (720 at width 1080) and the left third (360).
                    // The middle reports code 3 above readerView.getTopAreaHeight().
                    if (!moved && direction == STATE_IDLE) {
                        if (upX >= (viewWidth * 2 / 3)) {
                            if (!hasNextPage()) {
                                if (!extremityReported) {
                                    extremityReported = true;
                                    reportExtremity(1, "");
                                }
                                return true;
                            }
                            direction = DIRECTION_NEXT;
                        } else if (upX <= (viewWidth * 1 / 3)) {
                            if (!hasPreviousPage()) {
                                reportExtremity(2, "");
                                return true;
                            }
                            direction = DIRECTION_PREV;
                        } else {
                            int searchTop = readerView.getTopAreaHeight();
                            if (upY < searchTop) {
                                reportExtremity(3, "");
                            }
                            return true;
                        }
                    } else if (direction == STATE_IDLE) {
                        return true;
                    }
                    this.animating = true;
                    // startScrollAnimation runs from upX; the velocity tracker is released only
                    // after the animation has started.
                    startScrollAnimation();
                    releaseVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel, any turn in progress becomes a snap back. upX is rebuilt as downX
                // plus offset because no up position exists, so the animation starts where the
                // pages are now.
                if (direction == DIRECTION_PREV || direction == STATE_SNAP_PREV) {
                    direction = STATE_SNAP_PREV;
                } else if (direction == DIRECTION_NEXT || direction == STATE_SNAP_NEXT) {
                    direction = STATE_SNAP_NEXT;
                }
                if (direction != STATE_IDLE) {
                    upX = downX + this.offset;
                    this.animating = true;
                    startScrollAnimation();
                }
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int scrollX = scroller.getCurrX();
            int finalX = scroller.getFinalX();
            // The offset is taken relative to downX, matching the start from upX in
            // startScrollAnimation. When the final x is reached, abortAnimation marks the Scroller
            // finished before notifyCallback reports the result.
            this.offset = scrollX - downX;
            readerView.scrollPages((int) -offset, 0);
            readerView.invalidatePages(false);
            if (scrollX == finalX) {
                scroller.abortAnimation();
                notifyCallback();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        dismissCommentPopup();
    }

    @Override
    public void onLayoutChanged() {
        // During an animation the pages are reset to zero scroll, and the next computeScroll moves
        // them back to the animated offset.
        if (this.animating) {
            readerView.scrollPages(0, 0);
        }
    }

    @Override
    public void notifyCallback() {
        super.notifyCallback();
        animating = false;
        // Previous reports 2, next reports 1 and either snap reports a cancellation; idle reports
        // nothing. The direction is then reset to idle.
        if (direction == DIRECTION_PREV) {
            readerView.onPageTurned(2);
        } else if (direction == DIRECTION_NEXT) {
            readerView.onPageTurned(1);
        } else if (direction == STATE_SNAP_PREV || direction == STATE_SNAP_NEXT) {
            readerView.onPageTurnCancelled();
        }
        direction = STATE_IDLE;
    }

    public void dismissCommentPopup() {
        stopAnimation();
        releaseVelocityTracker();
    }

    @Override
    public void setViewSize(int width, int height) {
        super.setViewSize(width, height);
        // Commit distance is a quarter of the width, rounded down by integer division.
        this.slop = width / 4;
    }

    @Override
    public void stopAnimation() {
        // Only an unfinished Scroller triggers a callback. An interrupted turn is reported as
        // completed or cancelled according to its direction, without drawing its remaining frames.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            notifyCallback();
        }
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

}
