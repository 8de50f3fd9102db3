package com.ixneren.dbservice.aidl;

import com.ixneren.dbservice.entity.IBook;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A group of shelf books; the database fills dataBaseBooks with the books whose groupId is this group's. */
public class ShelfBookGroup implements IBook, Serializable {
    private String groupId;
    private String groupName;
    private Long groupCreateTime;
    private int sort;
    private String pinYinHeadChar;
    private List<ShelfBook> dataBaseBooks = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(Long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPinYinHeadChar() {
        return pinYinHeadChar;
    }

    public void setPinYinHeadChar(String pinYinHeadChar) {
        this.pinYinHeadChar = pinYinHeadChar;
    }

    public List<ShelfBook> getDataBaseBooks() {
        return dataBaseBooks;
    }

    public void setDataBaseBooks(List<ShelfBook> dataBaseBooks) {
        this.dataBaseBooks = dataBaseBooks;
    }

    /** The books of this group. */
    public List<ShelfBook> getBooks() {
        return dataBaseBooks;
    }

    public boolean isEmpty() {
        return dataBaseBooks == null || dataBaseBooks.isEmpty();
    }

    /** The covers of the first four books joined, the key of the group's composed cover; null when empty. */
    public String getBookImg() {
        if (isEmpty()) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataBaseBooks.size() && i < 4; i++) {
            if (i > 0) sb.append('|');
            sb.append(dataBaseBooks.get(i).getBookImg());
        }
        return sb.toString();
    }

    /** The latest read time of its books, else its creation time. */
    @Override
    public Long getLastReadTime() {
        Long latest = groupCreateTime;
        if (dataBaseBooks != null) {
            for (ShelfBook book : dataBaseBooks) {
                Long t = book.getLastReadTime();
                if (t != null && (latest == null || t > latest)) latest = t;
            }
        }
        return latest;
    }
}
