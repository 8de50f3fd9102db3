package com.ixneren.reader.search;

import java.util.List;

/** Books of the tag the keyword matched: tags is the tag query, showTags and showText the title shown. */
public class SearchTagInfo {
    private String tags;
    private String showTags;
    private String showText;
    private List<ListBean> list;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShowTags() {
        return showTags;
    }

    public void setShowTags(String showTags) {
        this.showTags = showTags;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** A book of the tag. */
    public static class ListBean {
        private String bookId;
        private String bookName;
        private String authorName;
        private String cover;
        private String readPv;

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
