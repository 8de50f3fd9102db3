package com.ixneren.dbservice.entity;

import java.util.List;

/** Books recommended at the end of a chapter: {"code":0,"data":{"otherBookInfo":[...]}}. */
public class BookChapterEndRecommend {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OtherBookInfoBean> otherBookInfo;

        public List<OtherBookInfoBean> getOtherBookInfo() {
            return otherBookInfo;
        }

        /** A recommended book with the recommendation's tracking ids. */
        public static class OtherBookInfoBean {
            private String bookId;
            private String bookName;
            private String authorName;
            private String bookImg;
            private String bookStatue;
            private String grade;
            private String introduction;
            private String context;
            private String itemSetId;
            private String sceneId;

            public String getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getBookImg() {
                return bookImg;
            }

            public String getBookStatue() {
                return bookStatue;
            }

            public String getGrade() {
                return grade;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getContext() {
                return context;
            }

            public String getItemSetId() {
                return itemSetId;
            }

            public String getSceneId() {
                return sceneId;
            }
        }
    }
}
