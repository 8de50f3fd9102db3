package com.obsalio.bookreader.bean;

import java.util.List;

/**
 * Answer of the chapter-read request: an error code and the current, previous and next chapters
 * (told apart by flag "curr", "pre", "next").
 */
public class ChapterReadNewInfo {
    private String error_code;
    private List<ChapterListBean> chapterList;

    public String getError_code() { return error_code; }
    public List<ChapterListBean> getChapterList() { return chapterList; }

    public static class ChapterListBean {
        private String id;
        private String name;
        private String isVip;
        private String cdnUrl;
        private String contentStatus;
        private String flag;
        private int s3exist;
        private int version;
        private String content;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getIsVip() { return isVip; }
        public String getCdnUrl() { return cdnUrl; }
        public String getContentStatus() { return contentStatus; }
        public String getFlag() { return flag; }
        public int getS3exist() { return s3exist; }
        public int getVersion() { return version; }
        public String getContent() { return content; }
    }
}
