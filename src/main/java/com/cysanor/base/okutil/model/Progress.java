package com.cysanor.base.okutil.model;

import java.io.Serializable;

/** Transfer progress of an upload or a download. */
public class Progress implements Serializable {
    public String tag;
    public String url;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public long speed;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize + "}";
    }
}
