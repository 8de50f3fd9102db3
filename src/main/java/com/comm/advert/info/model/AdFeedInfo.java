/*
 * Adds width, height and an image count to the shared ad data, all plain ints that start at 0 and
 * accept any value without range checks.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdFeedInfo extends AdInfo {


    private int width;
    private int height;
    private int imageCount;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getImageCount() {
        return imageCount;
    }
}
