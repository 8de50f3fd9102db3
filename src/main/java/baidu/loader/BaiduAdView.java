/*
 * Holds the settings for one Baidu ad request on top of PlatformRequest: slot id, size, the
 * containers the ad goes into, refresh behavior, text and image fields, and a map of extra string
 * options. It is a mutable bean with no validation, so the caller fills it before handing it on,
 * and readers see whatever was last set. Unset fields keep Java defaults (null, 0, false), except
 * animationType, which starts at 1.
 */
package baidu.loader;

import adsdk.mediation.core.platform.model.PlatformRequest;
import android.view.ViewGroup;

import java.util.Map;

public class BaiduAdView extends PlatformRequest {

    private String title;
    private int width;
    private int refreshInterval;//刷新间隔
    private int adType;
    private Map<String,String> extras;//百度广告其他的一些设置
    private String imageUrl;
    private String description;//描述
    private String slotId;
    private ViewGroup container;//父容器
    private int height;
    private ViewGroup secondaryContainer;

    /**
     * Off unless setAutoRefresh(true) is called; refreshInterval is stored independently of this
     * flag.
     */
    private boolean autoRefresh = false;

    /**
     * Starts at 1 rather than 0, so getAnimationType returns 1 when the setter was never called.
     */
    private int animationType = 1;

    /**
     * Keeps the caller's map reference as given, so later changes to that map show through
     * getExtras.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setSecondaryContainer(ViewGroup secondaryContainer) {
        this.secondaryContainer = secondaryContainer;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getDescription() {
        return description;
    }

    public int getAdType() {
        return adType;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getWidth() {
        return width;
    }

    public int getAnimationType() {
        return animationType;
    }

    public ViewGroup getSecondaryContainer() {
        return secondaryContainer;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Written by setLargeStyle; no getter in this class reads it.
     */
    private boolean largeStyle;

    public void setLargeStyle(boolean largeStyle) {
        this.largeStyle = largeStyle;
    }

    /** The reader's request parameters (gender and the like) go out with the other extras. */
    public void setRequestParams(Map<String, String> params) {
        // Replaces the extras map with params instead of merging, so a map set earlier through
        // setExtras is dropped.
        setExtras(params);
    }
}
