package com.ixneren.reader.index.newboard.info;

import com.ixneren.reader.index.entity.BoardBookInfo;

import java.util.List;

/** One ranking of a ranking board, with its channel and books. */
public class BoardRankInfo {
    private String id;
    private String name;
    private String pindao;
    private List<BoardBookInfo> boardBookInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPindao() {
        return pindao;
    }

    public void setPindao(String pindao) {
        this.pindao = pindao;
    }

    public List<BoardBookInfo> getBoardBookInfoList() {
        return boardBookInfoList;
    }

    public void setBoardBookInfoList(List<BoardBookInfo> boardBookInfoList) {
        this.boardBookInfoList = boardBookInfoList;
    }
}
