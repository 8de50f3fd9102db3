package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** An app download started from an ad, kept until it is installed. */
public class ZTAdApkDwonBean implements Serializable {
    private String label;
    private String url;
    private String pack;
    private String apkPath;
    private long time;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
