package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cached reading record for the reader's video ad: the chapters read ("bookId_chapterId") since the
 * last video ad, when the record was last saved, and whether a video ad is due.
 */
public class AdRecordReadInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> mDatas;

    private long lastSaveTime;

    private boolean showVideoAd;

    public List<String> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    public long getLastSaveTime() {
        return lastSaveTime;
    }

    public void setLastSaveTime(long lastSaveTime) {
        this.lastSaveTime = lastSaveTime;
    }

    public boolean isShowVideoAd() {
        return showVideoAd;
    }

    public void setShowVideoAd(boolean showVideoAd) {
        this.showVideoAd = showVideoAd;
    }
}
