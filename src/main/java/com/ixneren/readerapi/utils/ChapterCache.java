package com.ixneren.readerapi.utils;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.ixneren.dbservice.DBManager;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chapters kept on storage: the text at BOOK_ROOT_PATH/bookId/chapterId and the chapter's
 * information (name, neighbours, price) beside it as chapterId.json.
 */
public final class ChapterCache {
    /** Writes a chapter without its text and its neighbours. */
    private static final Gson FLAT = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == Chapter.class
                    && (f.getName().equals("content") || f.getName().equals("preChapter") || f.getName().equals("nextChapter"));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private ChapterCache() {
    }

    private static String textPath(String bookId, String chapterId) {
        return GlobalConstants.BOOK_ROOT_PATH + "/" + bookId + "/" + chapterId;
    }

    /** Stores the chapter's text (if it has one) and its information. */
    public static void save(Chapter chapter) {
        if (chapter == null || TextUtils.isEmpty(chapter.getBookId()) || TextUtils.isEmpty(chapter.getId())) return;
        String path = textPath(chapter.getBookId(), chapter.getId());
        String content = chapter.getContent();
        if (content != null) {
            BookFileUtils.writeFile(path + ".tmp", content, false, "UTF-8");
            BookFileUtils.renameFile(path + ".tmp", path);
        }
        BookFileUtils.writeFile(path + ".json", infoJson(chapter), false, "UTF-8");
    }

    /** The chapter without its text, its neighbours reduced to their own fields (the links could loop). */
    private static String infoJson(Chapter chapter) {
        Chapter info = shallow(chapter);
        info.setPreChapter(shallow(chapter.getPreChapter()));
        info.setNextChapter(shallow(chapter.getNextChapter()));
        return JsonUtils.toJson(info);
    }

    private static Chapter shallow(Chapter chapter) {
        return chapter == null ? null : FLAT.fromJson(FLAT.toJson(chapter), Chapter.class);
    }

    /** Stores the text of a chapter received as bytes. */
    public static void saveContent(Chapter chapter, byte[] data) {
        if (chapter == null || TextUtils.isEmpty(chapter.getBookId()) || TextUtils.isEmpty(chapter.getId())) return;
        String path = textPath(chapter.getBookId(), chapter.getId());
        BookFileUtils.writeFile(path + ".tmp", data);
        BookFileUtils.renameFile(path + ".tmp", path);
        Chapter info = getCachedChapterInfo(chapter.getBookId(), chapter.getId());
        if (info == null) BookFileUtils.writeFile(path + ".json", infoJson(chapter), false, "UTF-8");
    }

    public static boolean isChapterCached(String bookId, String chapterId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) return false;
        return new File(textPath(bookId, chapterId)).isFile();
    }

    /** The chapter's information without its text, or null. */
    public static Chapter getCachedChapterInfo(String bookId, String chapterId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) return null;
        try {
            Chapter chapter = JsonUtils.fromJson(BookFileUtils.readFile(textPath(bookId, chapterId) + ".json", "UTF-8"), Chapter.class);
            if (chapter != null && chapter.getBookId() == null) chapter.setBookId(bookId);
            return chapter;
        } catch (Exception e) {
            return null;
        }
    }

    /** The chapter with its text, or null when it is not cached. */
    public static Chapter getCachedChapter(String bookId, String chapterId) {
        if (!isChapterCached(bookId, chapterId)) return null;
        Chapter chapter = getCachedChapterInfo(bookId, chapterId);
        if (chapter == null) {
            chapter = new Chapter();
            chapter.setBookId(bookId);
            chapter.setId(chapterId);
        }
        try {
            chapter.setContent(BookFileUtils.readFile(textPath(bookId, chapterId), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
        return chapter;
    }

    /** The chapter a book opens at: the one last read on the shelf, else its first chapter. */
    public static String getDefaultChapterId(String bookId) {
        try {
            ShelfBook book = JsonUtils.fromJson(DBManager.getInstance().getBookJson(bookId), ShelfBook.class);
            if (book != null) {
                if (!TextUtils.isEmpty(book.getReadChapter())) return book.getReadChapter();
                if (!TextUtils.isEmpty(book.getFirstChapter())) return book.getFirstChapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The text as paragraphs, one char array per line; blank lines are dropped. */
    public static char[][] splitContent(String content) {
        if (content == null) return new char[0][];
        List<char[]> paragraphs = new ArrayList<>();
        for (String line : content.split("\r?\n")) {
            String text = line.trim();
            if (!text.isEmpty()) paragraphs.add(text.toCharArray());
        }
        return paragraphs.toArray(new char[paragraphs.size()][]);
    }

    public static char[][] parse(String content) {
        return splitContent(content);
    }
}
