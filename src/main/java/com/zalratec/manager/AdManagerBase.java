package com.zalratec.manager;

import android.content.res.Resources;

/**
 * Base of the reader's in-chapter ad managers. Each reports how far its ad view has been read
 * (getAdRatio, -1 once released); the page-turn view asks for the swipe distance derived from it.
 */
public abstract class AdManagerBase {

    /** Share of the ad view read so far, or -1 when the view has been released. */
    public abstract float getAdRatio();

    /**
     * Horizontal distance a swipe must cover to turn past the ad: the read share of the screen
     * width, or -1 when the ad view has been released.
     */
    public float getSwipeDistance() {
        float ratio = getAdRatio();
        if (ratio < 0) {
            return -1;
        }
        return ratio * Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
