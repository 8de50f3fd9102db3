/*
 * Adds a maximum line count and a text size to the shared ad data; both are plain ints, 0 until
 * set.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdTextInfo extends AdInfo {

    private int maxLines;
    private int textSize;

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getTextSize() {
        return textSize;
    }
}
