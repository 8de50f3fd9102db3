package com.ixneren.reader.index.entity;

import java.util.List;

/** The information-flow answer. */
public class InformationEnity {
    private int code;
    private String msg;
    private List<InformationEnity.DataBean> data;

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

    public List<InformationEnity.DataBean> getData() {
        return data;
    }

    public void setData(List<InformationEnity.DataBean> data) {
        this.data = data;
    }

    /** One information-flow entry. */
    public static class DataBean {
        private String title;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

}
