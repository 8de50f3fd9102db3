package com.ixneren.reader.index.entity;

import java.util.List;

/** A page of a category list. */
public class BookStoreListBean {
    private int code;
    private String msg;
    private List<DataListBean> dataList;
    private List<DataListBean> data;
    private CateListTwoBean cateListTwo;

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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public List<DataListBean> getData() {
        return data;
    }

    public void setData(List<DataListBean> data) {
        this.data = data;
    }

    public CateListTwoBean getCateListTwo() {
        return cateListTwo;
    }

    public void setCateListTwo(CateListTwoBean cateListTwo) {
        this.cateListTwo = cateListTwo;
    }
    /** A book of a category list. */
    public static class DataListBean {
        private String bookId;
        private String bookName;
        private String authorName;
        private String bookImg;
        private String introduction;
        private String bookStatue;
        private String categoryName;
        private String wordCount;
        private String grade;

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

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getBookStatue() {
            return bookStatue;
        }

        public void setBookStatue(String bookStatue) {
            this.bookStatue = bookStatue;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getWordCount() {
            return wordCount;
        }

        public void setWordCount(String wordCount) {
            this.wordCount = wordCount;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

    }
    /** The filter of a category list. */
    public static class CateListTwoBean {
        private int thirdCateId;
        private int sortType;
        private int bookStatus;
        private List<ThirdCateListBean> thirdCateList;

        public int getThirdCateId() {
            return thirdCateId;
        }

        public void setThirdCateId(int thirdCateId) {
            this.thirdCateId = thirdCateId;
        }

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public int getBookStatus() {
            return bookStatus;
        }

        public void setBookStatus(int bookStatus) {
            this.bookStatus = bookStatus;
        }

        public List<ThirdCateListBean> getThirdCateList() {
            return thirdCateList;
        }

        public void setThirdCateList(List<ThirdCateListBean> thirdCateList) {
            this.thirdCateList = thirdCateList;
        }
        public static class ThirdCateListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

        }

    }

}
