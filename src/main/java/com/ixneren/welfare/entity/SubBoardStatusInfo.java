package com.ixneren.welfare.entity;

/**
 * Answer of the board-status request: code 0 and data.isShow ("0" switches analytics on).
 */
public class SubBoardStatusInfo {
    private int code = -1;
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

    public static class DataBean {
        private String isShow = "";

        public String getIsShow() {
            return isShow == null ? "" : isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }
    }
}
