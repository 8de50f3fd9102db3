/*
 * Holds one parsed ad: its ids, the int codes for creative type, interaction type and image mode,
 * its text fields, and its image, show and click URL lists. Scalar fields are set through setters.
 * Each of the three URL lists stays null until its add method first gets a non-empty URL. Because
 * of that, the list getters can return null and the lists never hold null or empty strings.
 */
package com.ixneren.ads.ttapi;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AdItem {

    private String adId;
    private String title;
    private String appName;
    private String packageName;
    /**
     * Int codes copied from the ad response; they stay 0 when never set.
     */
    private int creativeType;
    /**
     * handleAdClick branches on this value: 4 starts a download, 3 opens the in-app web page, and
     * anything else opens a view intent.
     */
    private int interactionType;
    /**
     * Mode 4 means the images came from an image list; any other mode means they came from a
     * single image object.
     */
    private int imageMode;
    /**
     * Created on the first non-empty added URL; keeps insertion order and keeps duplicates.
     */
    private List<String> imageUrls;
    private String targetUrl;
    private String downloadUrl;
    private String description;
    private String source;
    private String phoneNum;
    private String buttonText;
    private String icon;

    private List<String> showUrls;
    /**
     * handleAdClick passes this list to reportEvents, which removes entries as it requests them,
     * so the list shrinks after a click.
     */
    private List<String> clickUrls;

    public int getInteractionType() {
        return interactionType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns null both when no list was created and when the list is empty; otherwise returns the
     * first URL added.
     */
    public String getFirstImageUrl() {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            return imageUrls.get(0);
        }
        return null;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the live internal list, or null when no URL was ever added.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getShowUrls() {
        return showUrls;
    }

    public String getSource() {
        return source;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    /**
     * Null and empty strings are dropped through TextUtils.isEmpty; the list is created only when
     * a URL is actually kept.
     */
    public void addShowUrl(String showUrl) {
        if (!TextUtils.isEmpty(showUrl)) {
            if (showUrls == null) {
                showUrls = new ArrayList<>();
            }
            showUrls.add(showUrl);
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * Returns the live list rather than a copy, so removals by reportEvents change this ad.
     */
    public List<String> getClickUrls() {
        return clickUrls;
    }
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Same rules as addShowUrl: empty URLs are ignored and the list is created lazily.
     */
    public void addClickUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (clickUrls == null) {
                clickUrls = new ArrayList<>();
            }
            clickUrls.add(url);
        }
    }

    /**
     * Called once per entry in image mode 4 and once otherwise, so an image object without a url
     * leaves the list null.
     */
    public void addImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            }
            imageUrls.add(url);
        }
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }
}
