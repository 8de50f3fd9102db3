/*
 * Extends SearchBookItem with billboard context for one book: the board id, name and type, the
 * book's position, a tag name, rank text, and item-set, context and scene ids. The overridden
 * getters and setters read and write fields declared in this class rather than in SearchBookItem.
 * Because overriding methods are chosen at run time, code holding a SearchBookItem reference also
 * reads these values. Every member is a plain accessor with no checks.
 */
package com.ixneren.reader.index.entity;

import com.ixneren.reader.search.SearchBookItem;

public class BoardBookInfo extends SearchBookItem {

    /**
     * A primitive int, so a book that was never given a board id reads as 0.
     */
    private int boardId;
    private String boardName;
    /**
     * Stays null until setBoardType is called.
     */
    private BoardType boardType;
    private int position;
    private String tagName;
    private String itemSetId;
    private String rankInfo;
    private String context;
    private String sceneId;

    public int getBoardId() {
        return boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public BoardType getBoardType() {
        return boardType;
    }

    /**
     * Returns this class's own field, which defaults to 0 until setPosition is called.
     */
    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getContext() {
        return context;
    }

    public String getRankInfo() {
        return rankInfo;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    @Override
    public String getItemSetId() {
        return itemSetId;
    }

    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBoardType(BoardType boardType) {
        this.boardType = boardType;
    }

    @Override
    public void setItemSetId(String id) {
        this.itemSetId = id;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setRankInfo(String rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void setContext(String context) {
        this.context = context;
    }

    @Override
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

}
