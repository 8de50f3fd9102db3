package com.ixneren.reader.index.entity;

import java.util.List;

/** The welfare task answer: the task groups. */
public class BaseTaskInfo {
    private int code;
    private String msg;
    private List<TaskGroupInfo> data;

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

    public List<TaskGroupInfo> getData() {
        return data;
    }

    public void setData(List<TaskGroupInfo> data) {
        this.data = data;
    }

}
