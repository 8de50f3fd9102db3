package com.zalratec.manager;

import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.internal.HttpRequests;

/**
 * Asks the comment service for one chapter's comment count and its per-paragraph counts. The
 * answer is {"code":0,"data":{"count":n,"paragraphs":{"<paragraph index>":n,...}}}.
 */
class ChapterCommentCountRequest {
    static final String COUNT_PATH = "/cx/bookComment/chapterCommentCount";

    interface CountListener {
        void onCount(String bookId, String chapterId, int count, Map<String, Integer> paragraphCounts);
    }

    String bookId;
    String chapterId;
    private CountListener listener;
    private int count;
    private Map<String, Integer> paragraphCounts;

    /** key is the chapter's comment topic, "chapter_<book>_<chapter>". */
    void requestCount(String bookId, String chapterId, String key, CountListener listener) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.listener = listener;
        HttpRequests.<String>get(UrlManager.getCommentUrl() + COUNT_PATH)
                .params("bookId", bookId)
                .params("chapterId", chapterId)
                .params("topicId", key)
                .tag(this)
                .execute(new ChapterCommentCallback(this));
    }

    /** Reads the counts of an answer; throws when it is not a successful answer. */
    void parseResponse(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        if (object.optInt("code", -1) != 0) {
            throw new IllegalStateException("code " + object.optInt("code", -1));
        }
        JSONObject data = object.optJSONObject("data");
        count = data == null ? 0 : data.optInt("count", 0);
        paragraphCounts = new HashMap<>();
        JSONObject paragraphs = data == null ? null : data.optJSONObject("paragraphs");
        if (paragraphs != null) {
            Iterator<String> keys = paragraphs.keys();
            while (keys.hasNext()) {
                String index = keys.next();
                paragraphCounts.put(index, paragraphs.optInt(index, 0));
            }
        }
    }

    /** Passes the parsed counts on. */
    void notifyResult(String bookId, String chapterId, String result) {
        if (listener != null) {
            listener.onCount(bookId, chapterId, count, paragraphCounts);
        }
    }

    /** Passes the given counts on (0 and null after a failure). */
    void notifyCount(int count, Map<String, Integer> paragraphCounts) {
        if (listener != null) {
            listener.onCount(bookId, chapterId, count, paragraphCounts);
        }
    }
}
