package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/** A crash report kept until it is uploaded. */
public class CrashLog implements Serializable {
    private Long id;
    private String logContent;
    private String uploaddate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

}
