package com.obsalio.bookreader.bean;

import java.io.Serializable;

/**
 * The recommendation context a book was opened from (context, item set and scene ids).
 */
public class ReadBookAdInfo implements Serializable {
    private String sContext;
    private String sItemSetID;
    private String sSenceId;

    public String getsContext() { return sContext; }
    public void setsContext(String sContext) { this.sContext = sContext; }
    public String getsItemSetID() { return sItemSetID; }
    public void setsItemSetID(String sItemSetID) { this.sItemSetID = sItemSetID; }
    public String getsSenceId() { return sSenceId; }
    public void setsSenceId(String sSenceId) { this.sSenceId = sSenceId; }
}
