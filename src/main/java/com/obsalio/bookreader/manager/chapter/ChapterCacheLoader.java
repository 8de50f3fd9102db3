/*
 * Queues chapter loads onto a dedicated background thread and reports chapters that are already
 * ready without loading them again. A chapter counts as ready when ChapterCache lists its id and
 * its stored text equals the end_fb_analysis marker. Otherwise the id is first reserved in
 * ChapterCache through markChapter, which can evict other chapters, and then a load message goes
 * to the ChapterHandler running on the worker looper. release stops the thread, and after that the
 * load methods must not be called because workHandler is null.
 */
package com.obsalio.bookreader.manager.chapter;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.obsalio.bookreader.activity.presenter.ReaderView2;

/**
 * 章节缓存加载类
 */

public class ChapterCacheLoader {

    /**
     * Message what codes; ChapterCacheHandler also matches the three result codes.
     */
    public static final int MSG_LOAD_CHAPTER = 110;
    public static final int MSG_CACHE_SUCCESS = 119;
    public static final int MSG_CACHE_ERROR = 120;
    public static final int MSG_ALREADY_SUCCEED = 10086;
    private ChapterHandler workHandler;
    private HandlerThread workerThread;
    private ReaderView2 readerFragment;

    /**
     *
     * @param bookId    书籍ID
     */
    public ChapterCacheLoader(ReaderView2 readerFragment, String bookId){
        if(readerFragment == null || TextUtils.isEmpty(bookId)){
            throw new NullPointerException();
        }

        workerThread = new HandlerThread("chapter_cache_thread");
        workerThread.start();
        // getLooper waits until the started thread has created its looper, and returns null only
        // if the thread is no longer alive.
        if(workerThread.getLooper()==null){
            throw new NullPointerException("looper==null");
        }
        this.readerFragment = readerFragment;
        //创建子线程handler
        workHandler = new ChapterHandler(readerFragment, bookId, workerThread.getLooper());
    }

    /**
     * 如果已缓存且解析完成则发送已成功的消息，否则发送消息去加载章节
     * @param chapterId
     */
    public void loadChapter(String chapterId){
        if(ChapterCache.getInstance().containsChapter(chapterId) &&
                "end_fb_analysis".equals(ChapterCache.getInstance().getText(chapterId))){
            Message message = workHandler.obtainMessage(MSG_ALREADY_SUCCEED, chapterId);
            workHandler.forwardMessage(message);
        }else{
            ChapterCache.getInstance().markChapter(chapterId);
            Message message = workHandler.obtainMessage(MSG_LOAD_CHAPTER, chapterId);
            workHandler.enqueueMessage(message);
        }
    }

    /**
     * 如果已缓存且解析完成则发送已成功的消息，否则发送消息去预加载章节
     * @param chapterId
     */
    public void preloadChapter(String chapterId){
        if(ChapterCache.getInstance().containsChapter(chapterId) &&
                "end_fb_analysis".equals(ChapterCache.getInstance().getText(chapterId))){
                Message message = workHandler.obtainMessage(MSG_ALREADY_SUCCEED, chapterId);
                workHandler.forwardMessage(message);
        }else{
            ChapterCache.getInstance().markChapter(chapterId);
            Message message = workHandler.obtainMessage(MSG_LOAD_CHAPTER, chapterId);
            workHandler.enqueueMessage(message);
        }
    }


    /**
     * 释放，说明cacheloader也无法使用了
     */
    public void release(){
        if(workerThread != null){
            // quitSafely lets messages that are already due finish before the looper stops, while
            // quit drops pending ones; quit is the only choice below API 18.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                workerThread.quitSafely();
            } else {
                workerThread.quit();
            }
            workerThread = null;
        }

        if(workHandler != null){
            workHandler.releaseView();
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
    }
}
