package com.ixneren.readerapi.utils;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.network.SystemErrorMsgException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reading service's chapter answers:
 * {"error_code":"0","msg":"","data":{chapter}}, where a chapter has the fields of Chapter
 * (id, bookId, name, content, isVip, price, preChapter and nextChapter as {id, name, isVip}, ...).
 * error_code "2" means the service withholds the text (msg says why); any other code is an error.
 */
public final class ChapterParser {
    public static final String CODE_OK = "0";
    public static final String CODE_WITHHELD = "2";

    private ChapterParser() {
    }

    /** The chapter to open a book at when none is given. */
    public static String findChapterId(String bookId) {
        return ChapterCache.getDefaultChapterId(bookId);
    }

    public static Chapter parseFullChapter(String bookId, String data, boolean save)
            throws JSONException, ErrorMsgException, SystemErrorMsgException {
        return parseChapter(bookId, data, save, true);
    }

    /** @param save keep the chapter in the chapter cache; @param isOld the answer came from the older interface (same format) */
    public static Chapter parseChapter(String bookId, String data, boolean save, boolean isOld)
            throws JSONException, ErrorMsgException, SystemErrorMsgException {
        JSONObject json = new JSONObject(data);
        String code = json.optString("error_code", json.optString("code", CODE_OK));
        String msg = json.optString("msg", "");
        if (CODE_WITHHELD.equals(code)) throw new SystemErrorMsgException(msg);
        if (!CODE_OK.equals(code)) throw new ErrorMsgException(msg.isEmpty() ? "未知错误" : msg);
        JSONObject object = json.optJSONObject("data");
        if (object == null) throw new JSONException("no chapter data");
        Chapter chapter = JsonUtils.fromJson(object.toString(), Chapter.class);
        if (chapter == null) throw new JSONException("bad chapter data");
        if (chapter.getBookId() == null) chapter.setBookId(bookId);
        if (chapter.getPreChapter() != null && chapter.getPreChapter().getBookId() == null) chapter.getPreChapter().setBookId(bookId);
        if (chapter.getNextChapter() != null && chapter.getNextChapter().getBookId() == null) chapter.getNextChapter().setBookId(bookId);
        if (save) ChapterCache.save(chapter);
        return chapter;
    }

    /** Keeps text received for the chapter in the chapter cache. */
    public static void saveContent(Chapter chapter, byte[] data) {
        ChapterCache.saveContent(chapter, data);
    }
}
