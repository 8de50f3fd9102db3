package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.common.JsonUtils;

import java.util.List;

/** The shelf update check answer: {"code":0,"msg":"","data":[BookUpdateInfo...]}. */
public class BookUpdateBean extends BaseBean {
    private List<BookUpdateInfo> data;

    public List<BookUpdateInfo> getData() {
        return data;
    }

    public void setData(List<BookUpdateInfo> data) {
        this.data = data;
    }

    @Override
    public Object parseJson(String json) {
        return JsonUtils.fromJson(json, BookUpdateBean.class);
    }
}
