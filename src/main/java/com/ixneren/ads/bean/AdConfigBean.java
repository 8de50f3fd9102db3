package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of the ad config request: code 0 on success, and per platform key ("GDT", "TT", ...) its
 * app key and slot ids.
 */
public class AdConfigBean implements Serializable {

    private int code;

    private String msg;

    private Map<String, ADBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, ADBean> getData() {
        return data;
    }
}
