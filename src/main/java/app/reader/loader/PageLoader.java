/*
 * Drives reading-session work for one book. Statistics and layout requests become messages on a
 * private HandlerThread and are handled by dispatchMessage, while chapter opening runs as LoadTask
 * on a shared thread pool. onPageShown loads a chapter when the visible chapter changes, and
 * reportChapter turns that chapter's index into a progress percent and reports it. Chapters
 * reported before the presenter's catalogue is ready wait in pendingChapters, which is
 * synchronized on itself because several threads touch it. They are retried on the next layout
 * message or shown page, and release stops the thread.
 */
package app.reader.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.reader.executor.ThreadPoolManager;
import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.presenter.ReaderIksPresenter;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PageLoader {

    public static final int MSG_OPEN   = 0;
    public static final int MSG_CLOSE  = 1;
    public static final int MSG_SAVE   = 2;
    public static final int MSG_LAYOUT = 3;
    public static final int MSG_TIME   = 4;
    public static final int MSG_INIT   = 5;


    private PagerInfo pagerInfo;

    final ReaderActivity activity;

    private ReaderBookSetting bookSetting;

    private int viewWidth;

    private int viewHeight;

    private Handler handler;
    private String progressPercent;

    private int chapterCount = 0;

    // chapters that arrived before the catalogue was ready
    private List<String> pendingChapters = new ArrayList<>();

    /**
     * Posts MSG_OPEN at once, so the reading session starts being recorded as soon as the loader
     * exists.
     */
    public PageLoader(ReaderActivity activity, ReaderBookSetting bookSetting) {
        this.activity = activity;
        this.bookSetting = bookSetting;

        HandlerThread thread = new HandlerThread("data-threa");
        thread.start();
        handler = new LoaderHandler(this,thread.getLooper());
        handler.removeMessages(MSG_OPEN);
        handler.sendEmptyMessage(MSG_OPEN);
    }

    private void loadChapter(String chapterId,boolean open) {
        ThreadPoolManager.getInstance().execute(new LoadTask(this,chapterId,open));
    }


    /**
     * Removing before sending collapses repeated requests into one pending message; the save and
     * close requests below do the same.
     */
    public void requestInit() {
        handler.removeMessages(MSG_INIT);
        handler.sendEmptyMessage(MSG_INIT);
    }

    public void requestSave() {
        handler.removeMessages(MSG_SAVE);
        handler.sendEmptyMessage(MSG_SAVE);
    }

    public void requestClose() {
        handler.removeMessages(MSG_CLOSE);
        handler.sendEmptyMessage(MSG_CLOSE);
    }

    public String getProgressPercent() {
        return progressPercent;
    }

    /**
     * Runs on a pool thread; with no reader UI registered nothing happens, not even the progress
     * report, and open additionally opens the reader with the book setting.
     */
    void openChapter(String chapterId,boolean open) {
        ReaderServices.ReaderUi readerUi = ReaderServices.getReaderUi();
        if (readerUi != null) {
            if (open) {
                readerUi.openReaderWithSetting(activity, bookSetting);
            }
            reportChapter(chapterId);
        }
    }

    /**
     * Only the fields are set here; the handler reads them later, so the last size set before
     * MSG_LAYOUT is handled wins.
     */
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        handler.removeMessages(MSG_LAYOUT);
        handler.sendEmptyMessage(MSG_LAYOUT);
    }


    void dispatchMessage(Message message) {
        switch (message.what) {
            case MSG_OPEN:
                ReaderServices.getStatistics().startReading(activity, bookSetting.getBookId());
                break;
            case MSG_CLOSE:
                ReaderServices.getStatistics().endReading(bookSetting.getBookId());
                break;
            case MSG_SAVE:
                ReaderServices.getStatistics().saveReading(bookSetting.getBookId());
                break;
            // After pushing the new size, pending chapters are reported again; the list is emptied
            // after the pass, and a chapter whose catalogue is still not ready is not re-added
            // because it is already present.
            case MSG_LAYOUT:
                ReaderServices.getReaderUi().updateBookSetting(bookSetting, viewHeight, viewWidth);
                synchronized (pendingChapters) {
                    if (pendingChapters.size() > 0) {
                        for (String chapterId : pendingChapters) {
                            reportChapter(chapterId);
                        }
                        pendingChapters.clear();
                    }
                }
                break;
            case MSG_TIME:
                // obj holds the boxed long set by requestReadTime.
                ReaderServices.getStatistics().reportReadTime(bookSetting.getBookId(), (Long) message.obj);
                break;
            case MSG_INIT:
                ReaderServices.getReaderUi().openReader(activity);
                break;
            default:break;
        }
    }

    /**
     * Not de-duplicated like the other requests: each call queues its own message.
     */
    public void requestReadTime(String chapterId, long timeSpend) {
        Message message = Message.obtain(handler, MSG_TIME);
        message.obj = timeSpend;
        handler.sendMessage(message);
    }

    /**
     * Only BookChapter and ChapterPosition are handled; these loads never reopen the reader.
     */
    public void selectChapter(Object chapter) {
        if (chapter != null) {
            if (chapter instanceof BookChapter) {
                BookChapter book = (BookChapter) chapter;
                loadChapter(book.getChapterId(), false);
            } else if (chapter instanceof ChapterPosition) {
                ChapterPosition position = (ChapterPosition) chapter;
                loadChapter(position.getChapterId(), false);
            }
        }
    }

    /**
     * Pending chapters are flushed first. Only normal, show end and chapter end pages update the
     * remembered page: the first such page loads its chapter with open true, and later ones load
     * only when the chapter id differs. The last two types also show the progress dialog and
     * reapply the book setting.
     */
    public void onPageShown(PagerInfo info) {
        if (info == null) {
            return;
        }
        synchronized (pendingChapters) {
            if (pendingChapters.size() > 0) {
                for (String chapterId : pendingChapters) {
                    reportChapter(chapterId);
                }
                pendingChapters.clear();
            }
        }
        String type = info.getPageShowType();
        if(type.equals("normal") || type.equals("show_end") || type.equals("chapter_end")) {
            if (pagerInfo != null) {
                if (!TextUtils.equals(info.getChapterId(), pagerInfo.getChapterId())) {
                    loadChapter(info.getChapterId(), false);
                }
            } else {
                loadChapter(info.getChapterId(), true);
            }
            this.pagerInfo = info;
        }
        if(type.equals("chapter_end") || type.equals("show_end")) {
            Log.e("测试上报","显示埋点上报==章节末");
            ReaderServices.ReaderUi readerUi = ReaderServices.getReaderUi();
            if (readerUi != null) {
                readerUi.showProgressDialog(bookSetting.getBookId(),"2016","2-2", info.getChapterId());
                readerUi.applyBookSetting(bookSetting);
            }
        }
    }

    /**
     * Requires a ReaderIksPresenter and a non-empty id. Example: index 3 of 120 chapters gives 3 /
     * 120 = 0.025, which the percent format prints as 2.5% in an English locale, with at most two
     * fraction digits. If the catalogue is not ready or the count is 0, the id is queued once
     * instead.
     */
    private void reportChapter(String chapId) {
        ReaderServices.ReaderUi readerUi = ReaderServices.getReaderUi();
        if (activity.getPresenter() instanceof ReaderIksPresenter && !TextUtils.isEmpty(chapId)) {
            ReaderIksPresenter presenter = (ReaderIksPresenter) activity.getPresenter();
            if (presenter != null) {
                chapterCount = presenter.getChapterCount();
                if (presenter.isCatalogueReady() && chapterCount != 0) {
                    int index = presenter.getChapterIndex(chapId);
                    String chapterId = presenter.getChapterIdByIndex(index);
                    if (chapterCount != 0) {
                        NumberFormat percentFormat = NumberFormat.getPercentInstance();
                        percentFormat.setMaximumFractionDigits(2);
                        float percent = (float) index / chapterCount;
                        progressPercent =  percentFormat.format(percent);
                    }
                    if (bookSetting != null) {
                        readerUi.openReaderFromShelf(activity, bookSetting, chapId, index + "", chapterId,progressPercent);
                    }
                } else {
                    synchronized (pendingChapters) {
                        if (!pendingChapters.contains(chapId)) {
                            pendingChapters.add(chapId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Queued messages, including a just-posted close or save request, are discarded rather than
     * handled before the looper quits.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (pendingChapters != null) {
            synchronized (pendingChapters) {
                pendingChapters.clear();
            }
        }
    }
}
