package com.ixneren.reader.index.entity;


/** A book recommendation answer. */
public class BookRecommendBean {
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
    public static class DataBean {
        private ThisBookInfoBean thisBookInfo;

        public ThisBookInfoBean getThisBookInfo() {
            return thisBookInfo;
        }

        public void setThisBookInfo(ThisBookInfoBean thisBookInfo) {
            this.thisBookInfo = thisBookInfo;
        }
        /** The book the recommendation is for. */
        public static class ThisBookInfoBean {
            private String bookId;
            private String bookName;
            private String authorName;
            private String bookImg;
            private String bookStatue;

            public String getBookId() {
                return bookId;
            }

            public void setBookId(String bookId) {
                this.bookId = bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getBookImg() {
                return bookImg;
            }

            public void setBookImg(String bookImg) {
                this.bookImg = bookImg;
            }

            public String getBookStatue() {
                return bookStatue;
            }

            public void setBookStatue(String bookStatue) {
                this.bookStatue = bookStatue;
            }

        }

    }

}
