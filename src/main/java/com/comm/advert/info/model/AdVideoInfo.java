/*
 * Adds a duration, a position and a video URL string to the shared ad data; the two ints start at
 * 0 and the URL at null, and none is checked against the others.
 */
package com.comm.advert.info.model;

import com.comm.advert.info.AdInfo;

public class AdVideoInfo extends AdInfo {

    private int duration;
    private int position;
    private String videoUrl;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
