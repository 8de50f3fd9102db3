package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/** A points task of an installed app, keyed by its package. */
public class EarnIntegralItem implements Serializable {
    private String pack;
    private String myTaskId;
    private String status;
    private String type;
    private Long time;

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getMyTaskId() {
        return myTaskId;
    }

    public void setMyTaskId(String myTaskId) {
        this.myTaskId = myTaskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /** Status "2": the task's reward was received and reported. */
    public static boolean isGet(String status) {
        return "2".equals(status);
    }
}
