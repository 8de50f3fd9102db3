package com.fenvozo.ffmob.common;

/**
 * Width and height of an ad in pixels; 0 leaves a side to the ad server.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A copy of the size with negative sides (MATCH_PARENT, WRAP_CONTENT) read as 0; null is 0 x 0. */
    public static AdSize adapt(AdSize size) {
        if (size == null) {
            return new AdSize(0, 0);
        }
        return new AdSize(Math.max(0, size.width), Math.max(0, size.height));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
