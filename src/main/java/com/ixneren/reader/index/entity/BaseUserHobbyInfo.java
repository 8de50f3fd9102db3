package com.ixneren.reader.index.entity;

/** The reading-preference answer. */
public class BaseUserHobbyInfo {
    private int code;
    private String msg;
    private UserHobbyInfo data;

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

    public UserHobbyInfo getData() {
        return data;
    }

    public void setData(UserHobbyInfo data) {
        this.data = data;
    }

}
