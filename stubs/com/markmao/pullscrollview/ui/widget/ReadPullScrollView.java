// Stand-in for the pull-scroll-view library's ReadPullScrollView: a ScrollView that, scrolled to
// the top, can be pulled down; the header view and the content follow at half the finger's
// distance. The listener hears when a pull starts, when it first reaches the header's full height
// (at least 48dp), and when it ends; releasing past that height calls onTurn first. Then
// everything goes back.
package com.markmao.pullscrollview.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ReadPullScrollView extends ScrollView {
    private View header;
    private OnTurnListener onTurnListener;
    private float startY;
    private boolean pulling;
    private float pulled;
    private boolean reachedMax;

    public ReadPullScrollView(Context context) {
        super(context);
    }

    public ReadPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadPullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setOnTurnListener(OnTurnListener listener) {
        onTurnListener = listener;
    }

    private float threshold() {
        float min = 48 * getResources().getDisplayMetrics().density;
        return header == null ? min : Math.max(min, header.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                pulled = 0;
                super.onTouchEvent(ev);
                // Keeps the gesture even when there is nothing to scroll.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (getScrollY() == 0 && dy > 0) {
                    if (!pulling) {
                        pulling = true;
                        reachedMax = false;
                        if (onTurnListener != null) {
                            onTurnListener.onScrollStart();
                        }
                    }
                    pulled = dy / 2;
                    move(pulled);
                    if (!reachedMax && pulled >= threshold()) {
                        reachedMax = true;
                        if (onTurnListener != null) {
                            onTurnListener.onMoved2Max();
                        }
                    }
                    return true;
                }
                if (pulling) {
                    endPull(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    endPull(ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold());
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void endPull(boolean turn) {
        pulling = false;
        pulled = 0;
        move(0);
        if (onTurnListener != null) {
            if (turn) {
                onTurnListener.onTurn();
            }
            onTurnListener.onScrollEnd();
        }
    }

    private void move(float distance) {
        if (header != null) {
            header.setTranslationY(Math.min(distance, threshold()));
        }
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(distance);
        }
    }

    public interface OnTurnListener {
        /** Released past the header's height. */
        void onTurn();

        void onScrollStart();

        void onScrollEnd();

        /** The pull first reached the header's height. */
        void onMoved2Max();
    }
}
