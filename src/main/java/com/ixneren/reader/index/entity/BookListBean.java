package com.ixneren.reader.index.entity;


/** The book list answer. */
public class BookListBean {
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
    /** A book list (book-single) shown on the store page. */
    public static class DataBean {
        private int id;
        private String bdName;
        private String bdDesc;
        private String bdUrl;
        private String bookImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBdName() {
            return bdName;
        }

        public void setBdName(String bdName) {
            this.bdName = bdName;
        }

        public String getBdDesc() {
            return bdDesc;
        }

        public void setBdDesc(String bdDesc) {
            this.bdDesc = bdDesc;
        }

        public String getBdUrl() {
            return bdUrl;
        }

        public void setBdUrl(String bdUrl) {
            this.bdUrl = bdUrl;
        }

        public String getBookImg() {
            return bookImg;
        }

        public void setBookImg(String bookImg) {
            this.bookImg = bookImg;
        }

    }

}
