package com.cysanor.freebook.common.enity;

import java.io.Serializable;

/** Where a recommended book was shown, for the analytics events. */
public class SensorRecommendBean implements Serializable {
    private String currentId;
    private String currentName;
    private String currentPageName;
    private String currentPlatName;
    private String secondNames;
    private String isToDetails;

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    public String getCurrentPlatName() {
        return currentPlatName;
    }

    public void setCurrentPlatName(String currentPlatName) {
        this.currentPlatName = currentPlatName;
    }

    public String getSecondNames() {
        return secondNames;
    }

    public void setSecondNames(String secondNames) {
        this.secondNames = secondNames;
    }

    public String getIsToDetails() {
        return isToDetails;
    }

    public void setIsToDetails(String isToDetails) {
        this.isToDetails = isToDetails;
    }

}
