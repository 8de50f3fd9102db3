/*
 * Android Handler that loads chapters one message at a time on the looper it is given. Message 110
 * with a chapter id starts a fetch through ChapterFetcher, and FbChapterCallback and
 * ChapterRenderCallback then carry the chapter through FB analysis and pagination. Outcomes go to
 * a separate ChapterCacheHandler as message 119 on success or 120 on failure. queuedChapterIds
 * tracks requests that were sent but not yet answered, which lets enqueueMessage drop a backlog.
 */
package com.obsalio.bookreader.manager.chapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.ChapterFetcher;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

/**
 * Callbacks call back into this handler, so forwardMessage, createMessage, analyzeChapter and
 * renderChapter may run on whatever thread the fetcher or analyzer uses.
 */
class ChapterHandler extends Handler {

    /**
     * 每次 message queue 中最大任务数量为2
     */
    private static int MAX_QUEUED_MESSAGES = 2;
    final String bookId;
    private ChapterCacheHandler messageHandler = null;
    /**
     * Holds the ids sent through enqueueMessage whose result has not yet been forwarded.
     * forwardMessage removes one occurrence per result.
     */
    private List<String> queuedChapterIds = new ArrayList<>();
    private ReaderView2 activity;
    private EFBAnalysisManmager analysisManager;
    public ChapterHandler(ReaderView2 activity, String bookId, Looper looper) {
        super(looper);
        this.activity = activity;
        this.messageHandler = new ChapterCacheHandler(activity);
        this.bookId = bookId;

        analysisManager = new EFBAnalysisManmager();
    }

    /**
     * After this call, createMessage returns null and forwardMessage and notifyView do nothing, so
     * late results are dropped.
     */
    public void releaseView() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * Only what 110 is handled, and msg.obj must be the chapter id string. Other codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                String chapterId = (String) msg.obj;
                loadChapterText(chapterId);
                break;
        }
    }

    /**
     * The chapter id comes from a String payload or from a BookChapter payload, and a message
     * without a usable id is dropped.
     */
    public void forwardMessage(Message message) {
        if (message == null) {
            return;
        }
        String chapterId = "";
        if (message.obj instanceof String) {
            chapterId = (String) message.obj;
        } else if (message.obj instanceof BookChapter) {
            chapterId = ((BookChapter) message.obj).getChapterId();
        }
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        // Clears the id from the pending list so it no longer counts toward the backlog limit in
        // enqueueMessage.
        if (queuedChapterIds.contains(chapterId)) {
            queuedChapterIds.remove(chapterId);
        }
        if (messageHandler != null) {
            messageHandler.sendMessage(message);
        }
    }

    private void loadChapterText(String chapterId) {
        ChapterFetcher.fetchChapter(
            bookId,
            chapterId,
            new ChapterFetchCallback(this)
        );
    }

    /**
     * The analysis reads the chapter from the book's iks chapter path, and FbChapterCallback
     * continues with renderChapter or reports failure.
     */
    void analyzeChapter(BookChapter chapter) {

        // 调用FB解析书籍
        analysisManager.analyze(bookId, chapter.getChapterId(), getChapterPath(chapter.getChapterId()), new FbChapterCallback(this, chapter));
    }

    /**
     * 设置排版参数并开始分页
     */
    void renderChapter(BookChapter chapter, BookModel extData) {
        // If the activity is gone or finishing, nothing is laid out and no result message is sent
        // for this chapter.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 章节排版分页
        String decryptContent = chapter.getChapterId();
        // The variable holds the chapter id. A fresh page set replaces any cached one for that id
        // before layout starts, and ChapterCache must already hold an FBView for the id.
        final ChapterPages chapterPages = new ChapterPages(decryptContent);
        ChapterCache.getInstance().replacePageCache(decryptContent, chapterPages);
        Pair<Integer, Integer> hwPair = this.activity.getReaderWh();
        FBView fbView = (FBView) ChapterCache.getInstance().getView(decryptContent);
        // The paint context uses the reader's width and height, taken from the activity pair, for
        // both size pairs, with zero for the last two arguments.
        fbView.setPaintContext(new ZLAndroidPaintContext(Paths.getSystemInfo(bookId), hwPair.first, hwPair.second, hwPair.first, hwPair.second, 0, 0));
        fbView.setChapterToPage(chapterPages, new ChapterRenderCallback(this, decryptContent, chapter));
    }

    private String getChapterPath(String chapterId) {
        return BookPathUtils.getIksChapterPath(bookId, chapterId);
    }

    public void notifyView(int action) {

        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(action);
        }
    }

    public void enqueueMessage(Message message) {
        // The backlog is cleared only when more than MAX_QUEUED_MESSAGES ids are pending. With A,
        // B and C pending, enqueuing D clears the list and removes every pending message on this
        // handler, then queues D alone. With two pending, the new id is simply added.
        if (queuedChapterIds.size() > MAX_QUEUED_MESSAGES) {
            queuedChapterIds.clear();
            removeCallbacksAndMessages(null);
        }
        // message.obj is cast to String, so callers must pass the chapter id as the payload. An
        // empty id is still sent but is not tracked.
        String chapterId = (String) message.obj;
        if (!TextUtils.isEmpty(chapterId)) {
            queuedChapterIds.add(chapterId);
        }
        sendMessage(message);
    }

    /**
     * Messages are obtained from the view-side handler so they can be sent to it by
     * forwardMessage. The method returns null once releaseView has run.
     */
    public Message createMessage(int what, Object data) {
        if (messageHandler != null) {
            return messageHandler.obtainMessage(what, data);
        } else {
            return null;
        }
    }

}
