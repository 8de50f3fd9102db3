/*
 * Adds a count, an int type code and a title string to the shared ad data; the meaning of type
 * values isn't fixed here, and title stays null until set.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdNativeInfo extends AdInfo {

    private int count;
    private int type;
    private String title;

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
