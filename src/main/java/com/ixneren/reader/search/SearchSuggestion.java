package com.ixneren.reader.search;

/** A word suggested while typing: a book name or an author. */
public class SearchSuggestion {
    private String keyword;
    private String bookId;

    public SearchSuggestion() {
    }

    public SearchSuggestion(String keyword, String bookId) {
        this.keyword = keyword;
        this.bookId = bookId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
