package com.ixneren.reader.index.entity;


/** The listen state of a book. */
public class BookListenerStateInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    /** 1 when the book can be listened to. */
    public static class DataBean {
        private String bookId;
        private int listenBookState;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public int getListenBookState() {
            return listenBookState;
        }

        public void setListenBookState(int listenBookState) {
            this.listenBookState = listenBookState;
        }

    }

}
