/*
 * Holds one book's listing and detail data and passes it between Android components as a
 * Parcelable. Most accessors just read or write a field. Several getters work out or default their
 * value when called: the type label and its color come from the status through isEnd, and empty
 * counts and grades fall back to "0", with some of those defaults written back into the field.
 * writeToParcel and the Parcel constructor must handle fields in the same order and with the same
 * types, because a Parcel stores values by position, not by name.
 */
package com.ixneren.readerapi.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.KeywordHighlighter;
import com.xiadu.book.R;

public class BookDetail implements Parcelable {
    private int position;
    private String bookId;
    private String name;
    private String author;
    private String words;
    private String summary;
    private String cover;
    /**
     * Set again by getType on every call, so a value stored here through setType or read from a
     * parcel does not last past the next getType.
     */
    private String type;
    /**
     * Resolved color int that getTypeColor looks up again on each call from isEnd, replacing
     * whatever setTypeColor or the parcel stored.
     */
    private int typeColor;
    private int bookChapterCount;//章节数
    private String updateDate;//更新时间
    /**
     * Compared against the exact string "03" by isEnd, which drives both the type label and its
     * color.
     */
    private String status;//最新状态
    private int showType;
    private String pindaoId;//频道ID
    private String categoryName;//分类名称
    private String online;//在线阅读数
    private String popularity;//人气
    private String grade;//评分
    private String updateDateTime;
    private String lastUpdateChapterId;
    private String lastUpdateChapterDate;//最新章节更新日期
    private String lastUpdateChapterName;//最新一章章节名
    private int freeChapterNumber;//免费章节数
    private int listenBookState;
    private int secCategoryNumber;
    private String rank;
    private String itemSetId;
    private String sceneId;
    private String context;
    private String traceInfo;

    public BookDetail() {
    }


    public String getAuthor() {
        return author;
    }

    public int getBookChapterCount() {
        return bookChapterCount;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Replaces a null or empty category with "" in the field itself, so this getter and every
     * later call never return null.
     */
    public String getCategoryName() {
        if (TextUtils.isEmpty(categoryName)) {
            categoryName = "";
        }
        return categoryName;
    }

    public String getContext() {
        return context;
    }

    public String getCover() {
        return cover;
    }

    public int getFreeChapterNumber() {
        return freeChapterNumber;
    }

    /**
     * A null or empty grade becomes "0" and is stored back, so the default is also what
     * writeToParcel sends after this getter has run once.
     */
    public String getGrade() {
        if (TextUtils.isEmpty(grade)) {
            grade = "0";
        }
        return grade;
    }

    public String getItemSetId() {
        return itemSetId;
    }

    public String getLastUpdateChapterDate() {
        return lastUpdateChapterDate;
    }

    public String getLastUpdateChapterId() {
        return lastUpdateChapterId;
    }

    /**
     * Falls back to the fixed label without changing the field, so the field itself can still be
     * null or empty.
     */
    public String getLastUpdateChapterName() {
        return TextUtils.isEmpty(lastUpdateChapterName) ? "0章节" : lastUpdateChapterName;
    }

    public int getListenBookState() {
        return listenBookState;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores "0" into the field when it is empty before formatting, so the formatter never
     * receives null; the field keeps the raw value and only the return value is formatted.
     */
    public String getOnline() {
        if (TextUtils.isEmpty(online)) {
            online = "0";
        }
        return KeywordHighlighter.formatCount(online);
    }

    public String getPindaoId() {
        return pindaoId;
    }

    /**
     * Same pattern as getOnline: an empty popularity is saved as "0", then only the returned copy
     * is formatted.
     */
    public String getPopularity() {
        if (TextUtils.isEmpty(popularity)) {
            popularity = "0";
        }
        return KeywordHighlighter.formatCount(popularity);
    }

    public int getPosition() {
        return position;
    }

    public String getRank() {
        return rank;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getSecCategoryNumber() {
        return secCategoryNumber;
    }

    public int getShowType() {
        return showType;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Fills traceInfo only when it is empty and itemSetId, sceneId and context are all non-empty;
     * the fixed marker is then stored, so later calls and writeToParcel return it too. If any of
     * the three is empty, the current traceInfo, possibly null, is returned unchanged.
     */
    public String getTraceInfo() {
        if (TextUtils.isEmpty(traceInfo)) {
            if (!TextUtils.isEmpty(itemSetId) && !TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(context)) {
                traceInfo = "The_fourth_paradigm";
            }
        }
        return traceInfo;
    }

    /**
     * Rewrites the type field from isEnd on every call: status "03" gives the finished label, and
     * any other status, including null, gives the serial label.
     */
    public String getType() {
        if (isEnd()) {
            type = "完结";
        } else {
            type = "连载";
        }
        return type;
    }

    /**
     * Like getType, picks one of two color resources from isEnd and looks it up through the
     * application's resources on each call, then caches the int in typeColor.
     */
    public int getTypeColor() {
        if (isEnd()) {
            typeColor = GlobalApp.getInstance().getResources().getColor(R.color.end_color);
        } else {
            typeColor = GlobalApp.getInstance().getResources().getColor(R.color.serial_color);
        }
        return typeColor;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public String getWords() {
        return words;
    }

    /**
     * Only the exact string "03" counts as finished, and any other value counts as ongoing.
     * Calling equals on the literal means a null status returns false instead of throwing.
     */
    public boolean isEnd() {
        return "03".equals(status);
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookChapterCount(int bookChapterCount) {
        this.bookChapterCount = bookChapterCount;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFreeChapterNumber(int freeChapterNumber) {
        this.freeChapterNumber = freeChapterNumber;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setItemSetId(String itemSetId) {
        this.itemSetId = itemSetId;
    }

    public void setLastUpdateChapterDate(String lastUpdateChapterDate) {
        this.lastUpdateChapterDate = lastUpdateChapterDate;
    }

    public void setLastUpdateChapterId(String lastUpdateChapterId) {
        this.lastUpdateChapterId = lastUpdateChapterId;
    }

    public void setLastUpdateChapterName(String lastUpdateChapterName) {
        this.lastUpdateChapterName = lastUpdateChapterName;
    }

    public void setListenBookState(int listenBookState) {
        this.listenBookState = listenBookState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPindaoId(String pindaoId) {
        this.pindaoId = pindaoId;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSecCategoryNumber(int secCategoryNumber) {
        this.secCategoryNumber = secCategoryNumber;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTraceInfo(String traceInfo) {
        this.traceInfo = traceInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeColor(int typeColor) {
        this.typeColor = typeColor;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back in the same sequence.
     * Any field added here must be added at the same position, with the same read or write type,
     * in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookId);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(words);
        dest.writeString(summary);
        dest.writeString(cover);
        dest.writeString(type);
        dest.writeInt(typeColor);
        dest.writeInt(bookChapterCount);
        dest.writeString(updateDate);
        dest.writeString(status);
        dest.writeString(online);
        dest.writeString(popularity);
        dest.writeString(grade);
        dest.writeString(updateDateTime);
        dest.writeInt(freeChapterNumber);
        dest.writeInt(listenBookState);
        dest.writeInt(secCategoryNumber);
        dest.writeString(rank);
        dest.writeString(itemSetId);
        dest.writeString(sceneId);
        dest.writeString(context);
        dest.writeString(traceInfo);

    }

    /**
     * Android finds this static field by name to rebuild BookDetail objects and arrays from a
     * Parcel.
     */
    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            return new BookDetail(in);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };

    /**
     * Package-private, so CREATOR and same-package code build instances from a Parcel. Each read
     * must match the type and position of the matching write in writeToParcel, or later fields
     * receive the wrong values.
     */
    BookDetail(Parcel src) {
        this.bookId = src.readString();
        this.name = src.readString();
        this.author = src.readString();
        this.words = src.readString();
        this.summary = src.readString();
        this.cover = src.readString();
        this.type = src.readString();
        this.typeColor = src.readInt();
        this.bookChapterCount = src.readInt();
        this.updateDate = src.readString();
        this.status = src.readString();
        this.online = src.readString();
        this.popularity = src.readString();
        this.grade = src.readString();
        this.updateDateTime = src.readString();
        this.freeChapterNumber = src.readInt();
        this.listenBookState = src.readInt();
        this.secCategoryNumber = src.readInt();
        this.rank = src.readString();
        this.itemSetId = src.readString();
        this.sceneId = src.readString();
        this.context = src.readString();
        this.traceInfo = src.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
