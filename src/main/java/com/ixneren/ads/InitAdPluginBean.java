package com.ixneren.ads;

import com.ixneren.ads.bean.AdvertData;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the plugin ad request: the adverts of a slot, code 0 on success.
 */
public class InitAdPluginBean implements Serializable {

    private int code;

    private String msg;

    private List<AdvertData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<AdvertData> getData() {
        return data;
    }
}
