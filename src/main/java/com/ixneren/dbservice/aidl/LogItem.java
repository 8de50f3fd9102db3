package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/** A behaviour log entry kept until it is uploaded. */
public class LogItem implements Serializable {
    private Long id;
    private String did;
    private String msg;
    private String pfp;
    private String pft;
    private String ext;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPfp() {
        return pfp;
    }

    public void setPfp(String pfp) {
        this.pfp = pfp;
    }

    public String getPft() {
        return pft;
    }

    public void setPft(String pft) {
        this.pft = pft;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

}
