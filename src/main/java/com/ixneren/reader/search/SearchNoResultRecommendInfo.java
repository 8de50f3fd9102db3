package com.ixneren.reader.search;

import java.util.List;

/** Books suggested when a search finds nothing. */
public class SearchNoResultRecommendInfo {
    private String title;
    /** The word the suggestions are for, shown instead of the keyword when set. */
    private String recommendation;
    private List<ResultsBean> results;

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /** A suggested book. */
    public static class ResultsBean {
        private String bookId;
        private String bookName;
        private String authorName;
        private String cover;
        private String readPv;
        private String readRate;

        public String getReadRate() {
            return readRate;
        }

        public void setReadRate(String readRate) {
            this.readRate = readRate;
        }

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getReadPv() {
            return readPv;
        }

        public void setReadPv(String readPv) {
            this.readPv = readPv;
        }

    }
}
