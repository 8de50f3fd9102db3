package com.ixneren.welfare.entity;

/**
 * Plain answer of a report or claim request: its code (0 means accepted) and message.
 */
public class SubInfo {
    private int code = -1;
    private String msg;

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
}
