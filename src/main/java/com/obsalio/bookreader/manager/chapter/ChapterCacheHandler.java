/*
 * Receives cache result messages on the main looper of the reader's activity and turns each one
 * into a call on the ReaderView2 it was built with. The view is held through a SoftReference, and
 * every callback first checks that the view is still reachable and not finishing, so messages that
 * arrive after the screen closes are dropped. The message what codes come from ChapterCacheLoader.
 */
package com.obsalio.bookreader.manager.chapter;

import android.os.Handler;
import android.os.Message;

import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.BookChapter;

import java.lang.ref.SoftReference;

/**
 * Reader界面的handler， 用来接收Cache发送的消息
 */

class ChapterCacheHandler extends Handler{
    private SoftReference<ReaderView2> fragmentRef;

    public ChapterCacheHandler(ReaderView2 readerFragment){
        // getActivity must return an activity at construction time, because its main looper is
        // read here.
        super(readerFragment.getActivity().getMainLooper());
        fragmentRef = new SoftReference<>(readerFragment);
    }

    /**
     * 章节已经缓存成功的消息
     * @param obj
     */
    private void notifyAlreadySucceed(Object obj){
        if(null == fragmentRef || null == fragmentRef.get()|| fragmentRef.get().isFinishing()){
            return;
        }
        ReaderView2 readerFragment = fragmentRef.get();
        // obj must be a String chapter id or null; any other type makes the cast throw.
        String chapterId = obj==null ? null : (String)obj;
        readerFragment.chapterAlreadySucceed(chapterId);
    }

    /**
     * 章节加载失败的回调
     * @param obj   章节ID
     */
    private void notifyCacheError(Object obj){
        if(null == fragmentRef || null == fragmentRef.get()|| fragmentRef.get().isFinishing()){
            return;
        }
        ReaderView2 readerFragment = fragmentRef.get();
        String chapterId = obj==null ? null : (String)obj;
        readerFragment.chapterCacheError(chapterId);
    }

    /**
     * 章节缓存成功的回调
     * @param obj   章节信息
     */
    private void notifyCacheSucceed(Object obj){
        if(null == fragmentRef || null == fragmentRef.get()|| fragmentRef.get().isFinishing()){
            return;
        }
        // A success message without a BookChapter is ignored. The idea count is requested only
        // after chapterCacheSucceed has run.
        if(obj != null){
            ReaderView2 readerFragment = fragmentRef.get();
            BookChapter chapter = (BookChapter) obj;
            readerFragment.chapterCacheSucceed(chapter);
            readerFragment.loadIdeaCount(chapter.getChapterId(),null);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ChapterCacheLoader.MSG_CACHE_SUCCESS:
                notifyCacheSucceed(msg.obj);
                break;

            case ChapterCacheLoader.MSG_CACHE_ERROR:
                notifyCacheError(msg.obj);
                break;

            case ChapterCacheLoader.MSG_ALREADY_SUCCEED:
                notifyAlreadySucceed(msg.obj);
                break;

            default:
                break;
        }
    }
}
