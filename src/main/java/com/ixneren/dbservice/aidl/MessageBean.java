package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/** A message of the message centre; messageValues holds the message's target (a book id or url). */
public class MessageBean implements Serializable {
    private long id;
    private String messageId;
    private int messageType;
    private String content;
    private String messageValues;
    private String bookName;
    private String bookAuthor;
    private String bookCover;
    private long messageTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageValues() {
        return messageValues;
    }

    public void setMessageValues(String messageValues) {
        this.messageValues = messageValues;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

}
