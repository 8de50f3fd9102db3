/*
 * Lazily created singleton over DBManager that reads and writes per-book playback records.
 * saveRecord first asks DBManager whether a record exists for the book id, then updates it or
 * inserts a new one.
 */
package com.ixneren.player;

import com.ixneren.dbservice.aidl.ReadProgressInfo;
import com.ixneren.dbservice.DBManager;

import java.util.List;

public class PlayRecordManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PlayRecordManager instance;

    private PlayRecordManager() {
    }

    public static PlayRecordManager getInstance() {
        if (instance == null) {
            synchronized (PlayRecordManager.class) {
                if (instance == null) {
                    instance = new PlayRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取最新一本书的播放记录
     */
    public ReadProgressInfo getLatestRecord() {
        List<ReadProgressInfo> recordList = DBManager.getInstance().getAllRecord();
        if (recordList != null && recordList.size() > 0) {
            // Returns whatever DBManager lists first; a null or empty list gives null.
            return recordList.get(0);
        }
        return null;
    }

    /**
     * 按照bookId查找播放记录
     */
    public ReadProgressInfo findRecord(String bookId) {
        return DBManager.getInstance().getRecordByBookId(bookId);
    }

    /**
     * 保存一条播放记录
     */
    public void saveRecord(String bookId, String bookName, String chapterId, String chapterName, String bgUrl, String bookAuthor, int chapterIndex, int progress, long pos, long duration) {
        boolean isExisted = DBManager.getInstance().isExistRecord(bookId);
        // ReadProgressInfo takes chapterName before chapterId, the reverse of this method's
        // parameter order. It gets the current time as its timestamp.
        ReadProgressInfo info = new ReadProgressInfo(bookId, bookName, chapterName, chapterId, chapterIndex, bgUrl, bookAuthor, progress, pos, duration, System.currentTimeMillis());
        if (isExisted) {
            DBManager.getInstance().updateRecord(info);
        } else {
            DBManager.getInstance().insertOrUpdateBook(info);
        }
    }
}
