package com.fenvozo.ffmob.aggregation.base;

/**
 * One ad slot of a provider: its app and position ids, the size wanted and how its videos play.
 */
public class AdSlotSetting {
    /** When a feed video starts by itself. */
    public enum VideoAutoPlayPolicy {
        WIFI, ALWAYS
    }

    private final String appId;
    private final String posId;
    private int width;
    private int height;
    private VideoAutoPlayPolicy videoAutoPlayPolicy = VideoAutoPlayPolicy.WIFI;
    private boolean autoPlayMuted = true;

    public AdSlotSetting(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public AdSlotSetting setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public VideoAutoPlayPolicy getVideoAutoPlayPolicy() {
        return videoAutoPlayPolicy;
    }

    public AdSlotSetting setVideoAutoPlayPolicy(VideoAutoPlayPolicy policy) {
        this.videoAutoPlayPolicy = policy;
        return this;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public AdSlotSetting setAutoPlayMuted(boolean muted) {
        this.autoPlayMuted = muted;
        return this;
    }
}
