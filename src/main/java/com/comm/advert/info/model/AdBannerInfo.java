/*
 * Adds an int width and height to the shared ad data; both start at 0 until set.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdBannerInfo extends AdInfo {

    private int width;
    private int height;


    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
