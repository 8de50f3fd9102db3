package com.ixneren.reader.index.entity;

import java.util.List;

/** The bill board answer: code 0 and the rankings. */
public class BaseBillBoardInfo {
    private int code;
    private String msg;
    private List<BillBoardDataInfo> data;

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

    public List<BillBoardDataInfo> getData() {
        return data;
    }

    public void setData(List<BillBoardDataInfo> data) {
        this.data = data;
    }

}
