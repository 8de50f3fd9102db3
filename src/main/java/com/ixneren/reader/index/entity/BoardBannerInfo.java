package com.ixneren.reader.index.entity;

/** A banner picture of a banner board. */
public class BoardBannerInfo {
    private int id;
    private String name;
    private String imageUrl;
    private String action;
    private int position;
    private String boardIds;
    private String boardName;
    private BoardType showType;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBoardIds() {
        return boardIds;
    }

    public void setBoardIds(String boardIds) {
        this.boardIds = boardIds;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public BoardType getShowType() {
        return showType;
    }

    public void setShowType(BoardType showType) {
        this.showType = showType;
    }

}
