package com.ixneren.reader.util.encrypt;

import java.io.Serializable;

/** A device's description as reported to the server; dirty marks it for the next upload. */
public class DeviceInfo implements Serializable {
    private final String tag;
    private String uuid;
    private String brand;
    private String model;
    private String osVersion;
    private int sdkInt;
    private boolean dirty;

    public DeviceInfo(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkInt(int sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setDirtyFlag() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    void clearDirtyFlag() {
        dirty = false;
    }
}
