package com.ixneren.reader.index.entity;

import java.util.ArrayList;
import java.util.List;

/** The text tags of one text-tag board. */
public class BoardTextTags {
    private int boardId;
    private List<BoardTagInfo> tags;

    public int getBoardId() {
        return boardId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public List<BoardTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<BoardTagInfo> tags) {
        this.tags = tags;
    }

    public void addTag(BoardTagInfo tag) {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        tags.add(tag);
    }

    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

}
