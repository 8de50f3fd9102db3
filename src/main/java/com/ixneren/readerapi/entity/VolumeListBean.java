/*
 * Parses a volume-list JSON response into a new bean, returning null for any error code other than
 * "0" and for any parse failure.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.readerapi.network.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolumeListBean extends BaseBean {

    private String error_code;
    private List<Volume> list = new ArrayList<Volume>();

    public String getError_code() {
        return error_code;
    }

    public List<Volume> getList() {
        return list;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setList(List<Volume> list) {
        this.list = list;
    }

    /**
     * Builds and returns a new bean instead of filling this one, so callers must use the return
     * value. A missing error_code reads as "" through optString and so also gives null. When the
     * code is "0" but "list" is absent, getJSONArray throws and the catch returns null.
     */
    @Override
    public VolumeListBean parseJson(String json) {
        VolumeListBean bean = new VolumeListBean();

        try {
            JSONObject obj = new JSONObject(json);
            String error_code = obj.optString("error_code");
            bean.setError_code(error_code);
            if (error_code.equals("0")) {
                JSONArray list = obj.getJSONArray("list");
                if (null != list) {
                    bean.setList(ResponseParser.parseVolumeList(list));
                }
            } else {
                bean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }
}
