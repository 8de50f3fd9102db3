package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** The app version check answer; isUpdate 1 when a newer version exists. */
public class VersionInfo implements Serializable {
    private int code;
    private int isUpdate;
    private int isShowDialog;
    private int type;
    private String url;
    private String versionInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsShowDialog() {
        return isShowDialog;
    }

    public void setIsShowDialog(int isShowDialog) {
        this.isShowDialog = isShowDialog;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

}
