package com.ixneren.reader.index.entity;

import java.util.List;

/** A top-recommended board with its books. */
public class TopRecommendedBookInfo {
    private BoardInfo board;
    private List<BoardBookInfo> books;

    public TopRecommendedBookInfo() {
    }

    public TopRecommendedBookInfo(BoardInfo board, List<BoardBookInfo> books) {
        this.board = board;
        this.books = books;
    }

    public BoardInfo getBoard() {
        return board;
    }

    public void setBoard(BoardInfo board) {
        this.board = board;
    }

    public List<BoardBookInfo> getBooks() {
        return books;
    }

    public void setBooks(List<BoardBookInfo> books) {
        this.books = books;
    }

}
