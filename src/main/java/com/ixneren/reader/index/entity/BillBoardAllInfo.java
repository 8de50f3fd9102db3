package com.ixneren.reader.index.entity;

/** A row of the all-rankings list; type 3 is the load-more footer, whose state is 0 idle, 1 loading, 2 failed. */
public class BillBoardAllInfo {
    private int type;
    private int loadMoreState;
    private String boardId;
    private BillBoardBookInfo book;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLoadMoreState() {
        return loadMoreState;
    }

    public void setLoadMoreState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public BillBoardBookInfo getBook() {
        return book;
    }

    public void setBook(BillBoardBookInfo book) {
        this.book = book;
    }

}
