/*
 * Caches chapter and paragraph comment counts for one book at a time. setBookChapters queues
 * chapter ids and, if no loop is running, starts one on a single-thread executor. The loop walks
 * the queue by chapterIndex and sends one count request per chapter; results for the still-current
 * book fill paragraphCache and are pushed to ReaderFacade. Comment-list callbacks and
 * updateCommentCount keep the cached counts in step with local changes, and a new bookId clears
 * the cache and the queue.
 */
package com.zalratec.manager;

import android.text.TextUtils;
import android.util.Log;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.obsalio.bookreader.bean.ChapterParagraphCountInfo;
import com.obsalio.bookreader.manager.external.ReaderFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommentParagraphCountManager implements CommentManager.CommentListener {

    /**
     * Volatile, with double-checked locking in getInstance, so at most one instance is built.
     */
    private volatile static CommentParagraphCountManager instance;
    /**
     * Starts as "", so the first real book clears state. Request callbacks compare against it to
     * drop results for a book that is no longer current.
     */
    private volatile String bookId = "";//书籍的bookId
    /**
     * Queue for the current book, with no duplicates or empty ids; chapterIndex is the next
     * position to request. Both are read and changed under this object's lock.
     */
    private List<String> chapterIds = new ArrayList<>();//所有的的章节chapterId
    private Map<String, ChapterParagraphCountInfo> paragraphCache = new ConcurrentHashMap<>();
    private ExecutorService executor;
    /**
     * True while a worker loop runs; setBookChapters starts a new loop only when it is false.
     */
    private volatile boolean loading = false;//是否下载评论数目
    private int chapterIndex=0;//当前章节index

    private CommentParagraphCountManager() {
        executor = Executors.newSingleThreadExecutor();
        CommentManager.getInstance().addListener(this);
    }

    public static CommentParagraphCountManager getInstance() {
        if (instance == null) {
            synchronized (CommentParagraphCountManager.class) {
                if (instance == null) {
                    instance = new CommentParagraphCountManager();
                }
            }
        }

        return instance;
    }

    private void fetchChapterCommentCounts() {
        executor.submit(() -> {
                // Each pass takes the next id and the bookId under the lock and advances
                // chapterIndex, then sends the request outside the lock so setBookChapters can
                // append meanwhile. With three ids, the loop requests indexes 0, 1 and 2, and
                // taking index 2 clears loading and ends the loop. Ids appended after that start a
                // new loop from the saved index.
                while (loading){
                    String chapterId;
                    String currentBookId;
                    synchronized (this) {
                        if (chapterIndex >= chapterIds.size()) {
                            loading = false;
                            break;
                        }
                        chapterId = chapterIds.get(chapterIndex);
                        currentBookId = bookId;
                        Log.e("书籍评论数据","当前index"+chapterIndex);
                        // Both branches advance the index; only taking the last queued id also
                        // clears loading.
                        if (chapterIds.size() == chapterIndex + 1) {
                            loading = false;
                            chapterIndex++;
                        } else {
                            chapterIndex++;
                        }
                    }

                    String key = "chapter_" + currentBookId + "_" + chapterId;
                    new ChapterCommentCountRequest().requestCount(currentBookId, chapterId, key, (resultBookId,resultChapterId,count,paragraphCounts)-> {
                        // Results that arrive after a book switch are ignored, as are results with
                        // an empty chapter id.
                        if(this.bookId.equals(resultBookId)){
                            if(!TextUtils.isEmpty(resultChapterId)){
                                paragraphCache.put(resultChapterId,new ChapterParagraphCountInfo(count,paragraphCounts));
                                //更新章节评论数目
                                ReaderFacade.getInstance().updateChapterCommentCount2(3, resultChapterId,
                                        count, paragraphCounts);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Stops a running loop at its next check and rewinds to index 0, so a later start requests
     * every queued chapter again. Cached counts are kept.
     */
    public synchronized void reset() {
        loading = false;
        chapterIndex = 0;
    }

    @Override
    public void doWriteComment(boolean success, int status, String message, long time) {

    }

    @Override
    public void doPosted(boolean success, String userId, String quot, String bookId, String chapterId) {

    }

    @Override
    public void doGotComments(boolean success, int count, List<CommentBean> commentBeans) {
        //变化评论数,更新章末标题
        String currentBookId = CommentManager.getCurrentBookId();
        String currentChapterId = CommentManager.getCurrentChapterId();

        // Acts only when the current book matches, the current chapter is cached and its count has
        // changed. It then pushes the new count together with the cached paragraph map.
        if (!this.bookId.equals(currentBookId)) {
            return;
        }

        if (!paragraphCache.containsKey(currentChapterId)) {
            return;
        }

        if (paragraphCache.get(currentChapterId).getChapterCount() == count) {
            return;
        }
        paragraphCache.get(currentChapterId).setChapterCount(count);
        ReaderFacade.getInstance().
                updateChapterCommentCount2(3, currentChapterId,
                        count,
                        paragraphCache.get(currentChapterId).getParagraphCounts());
    }

    /**
     * 设置书籍及需要获取评论数的章节
     *@param chapterId 章节列表为空时使用的章节Id
     */
    public synchronized void setBookChapters(String bookId,String chapterId, List<String> chapterIds) {
        // A loop that is already running keeps going over the new list, because it reads
        // chapterIds and bookId under the same lock.
        if (!this.bookId.equals(bookId)) { //不是同本书籍, 置空
            paragraphCache.clear();
            this.chapterIds.clear();
            chapterIndex = 0;
        }
        this.bookId = bookId;
        // A non-empty list appends its non-empty, unseen ids. Otherwise the single chapterId is
        // used, and if it is empty or already queued, nothing starts.
        if (chapterIds != null&&chapterIds.size()>0) {
            for (int i = 0; i < chapterIds.size() ; i++) {
                if (!TextUtils.isEmpty(chapterIds.get(i)) && !this.chapterIds.contains(chapterIds.get(i))) {
                    this.chapterIds.add(chapterIds.get(i));
                }
            }
        } else {
            if(!TextUtils.isEmpty(chapterId)&&!this.chapterIds.contains(chapterId)){
                this.chapterIds.add(chapterId);
            } else {
                return;
            }
        }
        if(this.chapterIds.size()>0 && !loading) {
            loading = true;
            fetchChapterCommentCounts();
        }
    }

    /**
     * Returns 0 for empty ids, a different book, or a chapter that is not yet cached.
     */
    public int getChapterCount2(String bookId, String chapterId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return 0;
        }

        if (!bookId.equals(this.bookId)) {
            return 0;
        }

        if (!paragraphCache.containsKey(chapterId)) {
            return 0;
        }
        ChapterParagraphCountInfo chapterParagraphCountInfo = paragraphCache.get(chapterId);
        if(chapterParagraphCountInfo!=null){
            return chapterParagraphCountInfo.getChapterCount();
        }else{
            return 0;
        }
    }

    /**
     * Unlike getChapterCount2, this does not check the book. It returns null for an empty id or a
     * chapter with no cached entry.
     */
    public Map<String, Integer> getParagraphCounts2(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }

        if (!paragraphCache.containsKey(chapterId)) {
            return null;
        }
        ChapterParagraphCountInfo chapterParagraphCountInfo = paragraphCache.get(chapterId);
        if(chapterParagraphCountInfo!=null){
            return chapterParagraphCountInfo.getParagraphCounts();
        }else{
            return null;
        }
    }

    public void updateCommentCount(int pageType ,String bookId, String chapterId, String paraIndex, int size) {
        Log.e("评论完成更新数据","updateCommentCount---type="+pageType+",bookid="+bookId+",,chapterId=="+chapterId+",,paraIndex="+paraIndex+",,count="+size);
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return;
        }

        if (!bookId.equals(this.bookId)) {
            return;
        }
        boolean isUpdateView = false;
        Map<String, Integer> paragraphCounts=null;
        ChapterParagraphCountInfo chapterParagraphCountInfo = paragraphCache.get(chapterId);
        // pageType 1 updates the chapter count; any other value updates one paragraph's count.
        if(pageType!=1){
            isUpdateView = true;
            // The view is refreshed only on a change. An equal cached count skips the refresh, and
            // a different one is written into the cached map. A missing map is created, and an
            // uncached chapter gets a new entry with chapter count 0.
            if(chapterParagraphCountInfo!=null){
                paragraphCounts = chapterParagraphCountInfo.getParagraphCounts();
                if (paragraphCounts != null) {
                    Integer integer = paragraphCounts.get(paraIndex);
                    if (integer != null && integer.intValue() == size) {
                        isUpdateView = false;
                    } else {
                        paragraphCounts.put(paraIndex, size);
                    }
                } else {
                    paragraphCounts = new HashMap<>();
                    paragraphCounts.put(paraIndex, size);
                    chapterParagraphCountInfo.setParagraphCounts(paragraphCounts);
                }
            }else{
                paragraphCounts = new HashMap<>();
                paragraphCounts.put(paraIndex, size);
                ChapterParagraphCountInfo chapterParagraphCountInfo1 = new ChapterParagraphCountInfo(0, paragraphCounts);
                paragraphCache.put(chapterId,chapterParagraphCountInfo1);
            }
            Log.e("评论完成更新数据","updateCommentCount---isUpdateView="+isUpdateView);
            if (isUpdateView) {
                // Before refreshing, the paragraph is marked in the app cache under
                // para_<book>_<chapter>_<index>.
                String keyname="para_"+bookId+"_"+chapterId+"_"+paraIndex;
                AppCacheManager.getInstance(GlobalApp.getInstance()).put(keyname,"true");
                // The paragraph path passes 2 with count 0 and the whole map; the chapter path
                // below passes 1 with size and a null map.
                ReaderFacade.getInstance().updateChapterCommentCount2(2,chapterId,
                        0,paragraphCounts);
            }
        }else {
            // For example, a cached count of 5 with size 5 is left as is, while size 6 stores 6
            // and refreshes. An uncached chapter gets a new entry with no paragraph map.
            if(chapterParagraphCountInfo!=null){
                //未赋值判断是否相同
                if (chapterParagraphCountInfo.getChapterCount() != size) {
                    chapterParagraphCountInfo.setChapterCount(size);
                    isUpdateView = true;
                }
            }else{
                ChapterParagraphCountInfo chapterParagraphCountInfo1 = new ChapterParagraphCountInfo(size, null);
                paragraphCache.put(chapterId,chapterParagraphCountInfo1);
                isUpdateView = true;
            }
            Log.e("评论完成更新数据","updateCommentCount---isUpdateView="+isUpdateView);
            if (isUpdateView) {
                ReaderFacade.getInstance().updateChapterCommentCount2(1,chapterId,
                        size,null);
            }
        }
    }

    @Override
    public void doThumbupOrNoComment(boolean success, int thumbupNum, String commentId) {

    }
}
