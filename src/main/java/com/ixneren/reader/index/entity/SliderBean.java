package com.ixneren.reader.index.entity;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.DefaultBook;
import java.util.List;

/** The my-center answer: account, side entries, default books, hot words and the shelf VIP popup. */
public class SliderBean {
    private int code;
    private String msg;
    private AccountData user;
    private List<SidebarData> data;
    private List<DefaultBook> defaultBooklist;
    private boolean packageFlag;
    private int intervalTime;
    private List<String> hotWords;
    private String festivalActivities;
    private BookShelfVipInfo.DataBean popup;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AccountData getUser() {
        return user;
    }

    public void setUser(AccountData user) {
        this.user = user;
    }

    public List<SidebarData> getData() {
        return data;
    }

    public void setData(List<SidebarData> data) {
        this.data = data;
    }

    public List<DefaultBook> getDefaultBooklist() {
        return defaultBooklist;
    }

    public void setDefaultBooklist(List<DefaultBook> defaultBooklist) {
        this.defaultBooklist = defaultBooklist;
    }

    public boolean isPackageFlag() {
        return packageFlag;
    }

    public void setPackageFlag(boolean packageFlag) {
        this.packageFlag = packageFlag;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public List<String> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }

    public String getFestivalActivities() {
        return festivalActivities;
    }

    public void setFestivalActivities(String festivalActivities) {
        this.festivalActivities = festivalActivities;
    }

    public BookShelfVipInfo.DataBean getPopup() {
        return popup;
    }

    public void setPopup(BookShelfVipInfo.DataBean popup) {
        this.popup = popup;
    }

}
