/*
 * Adds reward details to the shared ad data: a count, an int type and a long time, each with a
 * getter and setter. A second group, width, height and a long timeout, is written through the
 * setters further down. All numeric fields start at 0, and no unit for the two long values is
 * fixed here.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdRewardInfo extends AdInfo {

    private int rewardCount;
    private long rewardTime;
    private int rewardType;

    public void setRewardTime(long rewardTime) {
        this.rewardTime = rewardTime;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public long getRewardTime() {
        return rewardTime;
    }

    public int getRewardType() {
        return rewardType;
    }

    private int width;
    private int height;
    private long timeout;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
