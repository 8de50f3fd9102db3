/*
 * Holds a response for recommended books: a numeric code, an info message, a request id, a
 * tooltip, and a nested DataBean. The DataBean carries a title, a list of BillBoardBookInfo and a
 * chapter range. Both classes are plain beans with getters and setters only; nothing here
 * validates the code or fills defaults.
 */
package com.ixneren.reader.index.entity;

import java.util.List;

public class ExitRecommendBooks {

    /**
     * A primitive int, so a response without a code reads as 0.
     */
    private int code;
    private String info;
    /**
     * Null when absent, so callers must check it before reading the title, book list or chapter
     * range.
     */
    private DataBean data;
    private String requestId;
    private String toolTip;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(final String toolTip) {
        this.toolTip = toolTip;
    }

    public static class DataBean {

        private String title;
        /**
         * May be null or empty; the getter and setter neither check nor copy it, so the caller and
         * this object share one list.
         */
        private List<BillBoardBookInfo> bookVoList;
        /**
         * Both chapter numbers default to 0, and nothing here ties start to end; a start of 5 with
         * an end of 3 is kept as given.
         */
        private int startChapterNum;
        private int endChapterNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<BillBoardBookInfo> getBookVoList() {
            return bookVoList;
        }

        public void setBookVoList(List<BillBoardBookInfo> bookVoList) {
            this.bookVoList = bookVoList;
        }

        public int getStartChapterNum() {
            return startChapterNum;
        }

        public void setStartChapterNum(int startChapterNum) {
            this.startChapterNum = startChapterNum;
        }

        public int getEndChapterNum() {
            return endChapterNum;
        }

        public void setEndChapterNum(int endChapterNum) {
            this.endChapterNum = endChapterNum;
        }
    }
}
