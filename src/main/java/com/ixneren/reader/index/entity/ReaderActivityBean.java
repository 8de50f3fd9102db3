package com.ixneren.reader.index.entity;

import java.util.List;

/** The reader activity answer. */
public class ReaderActivityBean {
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /** isAssociated 1: only the listed books show the activity. */
    public static class DataBean {
        private int isAssociated;
        private List<String> list;
        private String activityImg;
        private String activityUrl;

        public int getIsAssociated() {
            return isAssociated;
        }

        public void setIsAssociated(int isAssociated) {
            this.isAssociated = isAssociated;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

    }

}
