package com.ixneren.reader.index.entity;

/** A video or live link shown with a chapter. */
public class VideoInfoToChapter {
    private String linkUrl;
    private String title;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
