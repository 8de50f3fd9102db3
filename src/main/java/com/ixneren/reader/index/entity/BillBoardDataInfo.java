package com.ixneren.reader.index.entity;

import java.util.List;

/** One ranking of the bill board page with its books. */
public class BillBoardDataInfo {
    private int id;
    private String name;
    private String rankingGroupName;
    private List<BillBoardBookInfo> bookVoList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRankingGroupName() {
        return rankingGroupName;
    }

    public void setRankingGroupName(String rankingGroupName) {
        this.rankingGroupName = rankingGroupName;
    }

    public List<BillBoardBookInfo> getBookVoList() {
        return bookVoList;
    }

    public void setBookVoList(List<BillBoardBookInfo> bookVoList) {
        this.bookVoList = bookVoList;
    }

}
