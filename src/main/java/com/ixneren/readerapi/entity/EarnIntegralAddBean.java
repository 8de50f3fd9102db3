package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** The answer to adding points; code 0 on success. */
public class EarnIntegralAddBean implements Serializable {
    private int code;
    private String msg;
    private int integral;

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

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

}
