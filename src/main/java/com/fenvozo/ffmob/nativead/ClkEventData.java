package com.fenvozo.ffmob.nativead;

import android.view.MotionEvent;
import android.view.View;

/**
 * Where and how an ad was clicked: the touch down and up points and the click type. Fills the
 * click tracking urls' macros __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__ and __CLICK_TYPE__.
 */
public class ClkEventData {
    private final int downX;
    private final int downY;
    private final int upX;
    private final int upY;
    private final int type;

    private ClkEventData(Builder b) {
        downX = b.downX;
        downY = b.downY;
        upX = b.upX;
        upY = b.upY;
        type = b.type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String[] apply(String[] urls) {
        String[] out = new String[urls == null ? 0 : urls.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = urls[i].replace("__DOWN_X__", String.valueOf(downX))
                    .replace("__DOWN_Y__", String.valueOf(downY))
                    .replace("__UP_X__", String.valueOf(upX))
                    .replace("__UP_Y__", String.valueOf(upY))
                    .replace("__CLICK_TYPE__", String.valueOf(type));
        }
        return out;
    }

    public static class Builder {
        int downX = -999;
        int downY = -999;
        int upX = -999;
        int upY = -999;
        int type;

        public Builder setDown(int x, int y) {
            downX = x;
            downY = y;
            return this;
        }

        public Builder setUp(int x, int y) {
            upX = x;
            upY = y;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public ClkEventData build() {
            return new ClkEventData(this);
        }
    }

    /** Keeps a view's touch points in a builder; the touch goes on to the view's click handling. */
    public static class TouchRecorder implements View.OnTouchListener {
        private final Builder builder;

        public TouchRecorder(Builder builder) {
            this.builder = builder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                builder.setDown((int) event.getX(), (int) event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                builder.setUp((int) event.getX(), (int) event.getY());
            }
            return false;
        }
    }
}
