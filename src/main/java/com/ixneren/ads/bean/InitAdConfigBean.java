package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Answer of the ad init config request, also stored as a file: per platform key its global switch
 * and settings.
 */
public class InitAdConfigBean implements Serializable {

    private int code;

    private Map<String, InitAdBean> data;

    public int getCode() {
        return code;
    }

    public Map<String, InitAdBean> getData() {
        return data;
    }
}
