package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.common.JsonUtils;

import java.util.List;

/** The volumes of a book changed since a time: {"code":0,"msg":"","data":[Volume...]}. */
public class VolumeUpdateBean extends BaseBean {
    private List<Volume> data;

    public List<Volume> getData() {
        return data;
    }

    @Override
    public Object parseJson(String json) {
        return JsonUtils.fromJson(json, VolumeUpdateBean.class);
    }
}
