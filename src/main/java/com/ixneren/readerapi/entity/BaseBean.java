package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** Base of the answers that parse themselves; code 0 means success. */
public abstract class BaseBean implements Serializable {
    protected int code;
    protected String msg;
    protected String errorMsg;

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

    /** The error text of a failed answer: errorMsg, else msg. */
    public String getErrorMsg() {
        return errorMsg != null ? errorMsg : msg;
    }

    public abstract Object parseJson(String json);
}
