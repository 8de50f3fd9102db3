package com.ixneren.reader.index.entity;

/** A board of a channel page. */
public class BoardEntry {
    private int id;
    private String name;
    private BoardType type;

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

    public BoardType getType() {
        return type;
    }

    public void setType(BoardType type) {
        this.type = type;
    }

}
