package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.entity.Chapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A volume of a book with its chapters. */
public class Volume implements Serializable {
    private String name;
    private String buyout;
    private List<Chapter> chapters = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** "1" when the whole book is sold as one. */
    public String getBuyout() {
        return buyout;
    }

    public void setBuyout(String buyout) {
        this.buyout = buyout;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
