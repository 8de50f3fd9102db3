package com.ixneren.dbservice.entity.comment;

import java.io.Serializable;

/** The book a comment is about. */
public class CommentBooksBean implements Serializable {
    private String bookId;
    private String bookName;
    private String authorName;
    private String cover;
    private String categoryName;
    private String bookStatus;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBookStatus() {
        return bookStatus;
    }
}
