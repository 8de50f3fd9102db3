package com.ixneren.reader.index.entity;

import java.util.List;

/** One list of a big hot-list board. */
public class BoardBigHotInfo {
    private int id;
    private int index;
    private String name;
    private String actionName;
    private String action;
    private int showCount;
    private boolean enable;
    private List<BoardBookInfo> books;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<BoardBookInfo> getBooks() {
        return books;
    }

    public void setBooks(List<BoardBookInfo> books) {
        this.books = books;
    }

}
