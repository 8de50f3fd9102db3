package com.ixneren.reader.index.entity;

import java.util.List;

/** The saved reading-time record and the read tasks. */
public class EarnReadTimeBean {
    private int code;
    private List<EarnReadTimeData> data;
    private List<TaskInfoBean.DataBean> task;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EarnReadTimeData> getData() {
        return data;
    }

    public void setData(List<EarnReadTimeData> data) {
        this.data = data;
    }

    public List<TaskInfoBean.DataBean> getTask() {
        return task;
    }

    public void setTask(List<TaskInfoBean.DataBean> task) {
        this.task = task;
    }

}
