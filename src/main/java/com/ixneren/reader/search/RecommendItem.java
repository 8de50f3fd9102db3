package com.ixneren.reader.search;

/** A recommended search word; recommendType 0 keyword, 1 book, 2 author, 3 board, 4 category. */
public class RecommendItem {
    private String name;
    private int recommendType;
    private String actionUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

}
