package com.ixneren.readerapi.utils;

/** The user a third-party sign-in returned. */
public class ThirdLoginResult {
    private String openId;
    private String nickName;
    private String iconUrl;
    private String resultInfo;

    public ThirdLoginResult(String openId, String nickName, String iconUrl, String resultInfo) {
        this.openId = openId;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
        this.resultInfo = resultInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
