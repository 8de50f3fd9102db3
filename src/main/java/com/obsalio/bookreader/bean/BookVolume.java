package com.obsalio.bookreader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A volume of a book's catalogue with its chapters.
 */
public class BookVolume implements Serializable {
    private String id;
    private String name;
    private String buyout;
    private List<BookChapter> chapters;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBuyout() { return buyout; }
    public void setBuyout(String buyout) { this.buyout = buyout; }
    public List<BookChapter> getChapters() { return chapters; }
    public void setChapters(List<BookChapter> chapters) { this.chapters = chapters; }
}
