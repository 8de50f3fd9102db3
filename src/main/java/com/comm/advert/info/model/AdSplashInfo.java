/*
 * Adds one int skip time to the shared ad data, 0 until set.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdSplashInfo extends AdInfo {

    private int skipTime;

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipTime() {
        return skipTime;
    }
}
