package com.ixneren.ads.bean;

import java.io.Serializable;

/**
 * Cached record of a "remove ads" grant: whether the chapter being read is still free of ads.
 */
public class RemoveAdsRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean removeCurrentChapterAd;

    public boolean isRemoveCurrentChapterAd() {
        return removeCurrentChapterAd;
    }

    public void setRemoveCurrentChapterAd(boolean removeCurrentChapterAd) {
        this.removeCurrentChapterAd = removeCurrentChapterAd;
    }
}
