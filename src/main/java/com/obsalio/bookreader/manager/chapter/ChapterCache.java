/*
 * Keeps per-chapter reading data for a small window of chapters in one process-wide instance: a
 * parsed BookModel, text, a view and laid-out pages, each held in a map keyed by chapter id.
 * chapterOrder is the list of ids that count as cached. addChapter and markChapter append an id,
 * re-sort the list into catalogue order through chapterIndexer, and then evictOverflow drops
 * chapters once more than maxCacheSize ids are held. removeChapter releases everything stored for
 * an id at once. setChapterIndexer must be called before ids are compared, because sorting and
 * eviction both call into it with no null check.
 */
package com.obsalio.bookreader.manager.chapter;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obsalio.bookreader.manager.catalogue.ChapterCatalogue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * 用来缓存章节，可以缓存5个章节，包含前后4个章节。
 *
 */
public class ChapterCache {
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private volatile static ChapterCache instance = null;
    /**
     * Eviction starts once chapterOrder holds more than this many ids; evictOverflow also tests
     * positions against the literal 5, which matches this value.
     */
    private static int maxCacheSize = 5;

    private Map<String, String> textCache = new ConcurrentHashMap<>();//内容文本缓存。、
    private Map<String, BookModel> bookModels = new ConcurrentHashMap<>();//章节缓存
    /**
     * Ids kept in catalogue order after every insert. containsChapter, getPageCache and getPage
     * check membership here, not in the maps.
     */
    private CopyOnWriteArrayList<String> chapterOrder = new CopyOnWriteArrayList<>();//用来决定回收哪一个章节，使用缓存策略。
    /**
     * Scratch list reused by sortChapters below API 24; nothing else reads it.
     */
    private ArrayList<String> sortBuffer = new ArrayList<>();//中转sort，如果是7.0以下排序时需要。

    //view
    private Map<String, ZLView> views = new ConcurrentHashMap<>();
    /**
     * Supplies catalogue positions and ordering; it stays null until setChapterIndexer is called.
     */
    private ChapterCatalogue chapterIndexer;

    private Map<String, ChapterPages> pageCaches = new ConcurrentHashMap<>();//页面缓存

    private ChapterCache() {
        reset();
    }

    public static ChapterCache getInstance() {
        if(instance == null) {
            synchronized (ChapterCache.class) {
                if (instance == null) {
                    instance = new ChapterCache();
                }
            }
        }
        return instance;
    }


    /**
     *
     * @param chapterId     新添加的章节ID
     */
    private void evictOverflow(String chapterId){
        //缓存超过五则考虑是否移除章节
        if(chapterOrder.size() > maxCacheSize){
            //新添加可索引  0 1  2 3其中的一个值
            int indexOf = chapterOrder.indexOf(chapterId);
            // After sorting, the list holds six ids and the new one sits at a position from 0 to
            // 5. For an inner position the cached chapter farthest from it is dropped: N at 2 in
            // [A,B,N,C,D,E] removes E, and N at 3 in [A,B,C,N,D,E] removes A.
            if(0 < indexOf && indexOf < 5){
                //0 1 2  需要移除后面的值  3 或者 4
                String removeChapter;
                if(indexOf <= 2){
                    Log.e("章节缓存优化","清除后面值");
                    removeChapter = chapterOrder.get(chapterOrder.size() - 1);
                }else {
                    Log.e("章节缓存优化","清除前面值");
                    removeChapter = chapterOrder.get(0);
                }
                removeChapter(removeChapter);
            } else if (indexOf == 0){
                //需要移除后面的章节
                //  判断当前索引和第一个章节间相隔是否小于等于两个
                int index0 = chapterIndexer.indexOfChapter(chapterId);
                // The new id is first, so its catalogue position is compared with its nearest
                // cached neighbour. New at 10 and neighbour at 11 gives 1, which is under 3, so
                // only the last id goes; a neighbour at 20 is a jump, so every other cached
                // chapter is released.
                int index1 = chapterIndexer.indexOfChapter(chapterOrder.get(indexOf + 1));

                if(index1 - index0 < 3){
                    //下一个可读的章节为后两个  清除后面章节
                    Log.e("章节缓存优化","清除后面值");
                    removeChapter(chapterOrder.get(chapterOrder.size() - 1));
                }else{
                    //清除其余所有章节
                    Log.e("章节缓存优化","全部清除");
                    // Every other id is released, so afterwards only the new id and what was
                    // stored for it remain.
                    for (String id : chapterOrder) {
                        // The for-each walks a snapshot of the CopyOnWriteArrayList, so
                        // removeChapter can shrink the list during the loop without breaking the
                        // iteration.
                        if (!id.equals(chapterId)) removeChapter(id);
                    }
                }
            } else if(indexOf == 5){
                // Mirror of the position-0 case: the new id is last, so its distance back to the
                // previous cached chapter decides between dropping only the first id and dropping
                // all others.
                int index0 = chapterIndexer.indexOfChapter(chapterId);
                int index1 = chapterIndexer.indexOfChapter(chapterOrder.get(indexOf - 1));
                if(index0 - index1 < 3){
                    Log.e("章节缓存优化","清除前面值");
                    removeChapter(chapterOrder.get(0));
                }else {
                    Log.e("章节缓存优化","全部清除");
                    for (String id : chapterOrder) {
                        if (!id.equals(chapterId)) removeChapter(id);
                    }
                }
            }
        }
    }

    /**
     * 缓存bookModel
     * @param chapterId
     * @param bookModel
     */
    public void putBookModel(String chapterId, BookModel bookModel){
        // Stores the model without touching chapterOrder, so removeChapter and eviction skip this
        // id until it is added to the order list.
        if(TextUtils.isEmpty(chapterId) || bookModel==null){
            return;
        }
        bookModels.put(chapterId, bookModel);
    }

    /**
     * 缓存文本
     * @param chapterId
     * @param text
     */
    public synchronized void putText(String chapterId, String text){
        // Empty text is ignored, so no id ever maps to an empty string here.
        if(TextUtils.isEmpty(chapterId) || TextUtils.isEmpty(text)){
            return;
        }
        textCache.put(chapterId, text);
    }

    /**
     *获取内容
     * 如果没有则返回null
     * @return
     */
    public synchronized String getText(String chapterId){
        if (TextUtils.isEmpty(chapterId)){
            return null;
        }
        return textCache.get(chapterId);
    }


    /**
     * 所有章节的BookModel缓存
     *
     * @return
     */
    public Map<String, BookModel > getBookModels(){
        // Returns the live map, so changes made by callers affect the cache directly.
        return bookModels;
    }


    /**
     * 清除一个章节缓存
     */
    public void removeChapter(String chapterId){
        // Ids not in chapterOrder are ignored, even if a model, view, pages or text were stored
        // for them. The model and view are destroyed and the pages cleared rather than just
        // dropped, so callers must stop using objects they got for this id.
        if(!TextUtils.isEmpty(chapterId) && containsChapter(chapterId)){
            BookModel remove = bookModels.remove(chapterId);
            if(remove != null){
                remove.destroy();
            }
            ZLView remove1 = views.remove(chapterId);
            if(remove1 != null){
                remove1.destroy();
            }
            ChapterPages remove2 = pageCaches.remove(chapterId);
            if(remove2 != null){
                remove2.clearPages();
            }
            textCache.remove(chapterId);
            // The id leaves chapterOrder last, so containsChapter stays true while its resources
            // are being released.
            chapterOrder.remove(chapterId);
        }
    }


    public synchronized ZLView getView(String chapterId){
        if(TextUtils.isEmpty(chapterId)){
            return null;
        }
        // The view is created on first request. The method is synchronized, so two threads asking
        // for the same id get the same FBView.
        ZLView zlView = views.get(chapterId);
        if(zlView == null){
            zlView = new FBView();
            views.put(chapterId, zlView);
        }
        return zlView;
    }

    /**
     * 添加一个章节缓存
     * @param chapterId
     * @param bookModel
     */
    public synchronized void addChapter(String chapterId, BookModel bookModel, ChapterPages chapterPages, boolean from){
        // Duplicates are ignored: the stored model and pages stay, and the ones passed in are
        // neither stored nor destroyed.
        if(TextUtils.isEmpty(chapterId) || bookModel==null){
            return;
        }
        if(chapterOrder.contains(chapterId)){
            return;
        }
        bookModels.put(chapterId, bookModel);
        if(chapterPages != null)pageCaches.put(chapterId, chapterPages);
        chapterOrder.add(chapterId);
        // Sorting has to come before evictOverflow, which reads the new id's position in the
        // sorted list.
        sortChapters();
        evictOverflow(chapterId);
    }

    /**
     * 获取所有的章节缓存id
     * @return
     */
    public List<String> getChapterIds(){
        // Returns the live order list, not a copy.
        return chapterOrder;
    }

    public ChapterPages getPageCache(String chapterId){
        if(chapterOrder.contains(chapterId)){
            return pageCaches.get(chapterId);
        }
        return null;
    }

    public void reset() {
        clearChapters();
        textCache.clear();
    }

    public synchronized void markChapter(String chapterId) {
        if(TextUtils.isEmpty(chapterId)){
            return;
        }
        if(chapterOrder.contains(chapterId)){
            return;
        }
        // Reserves a slot in the order without storing a model, so a chapter that is still loading
        // already counts as cached and can push others out.
        chapterOrder.add(chapterId);
        sortChapters();
        evictOverflow(chapterId);
    }

    public void addChapterSorted(String chapterId, ChapterPages chapterPages) {
        // Unlike addChapter, no eviction runs here, so the list can grow past maxCacheSize until
        // the next addChapter or markChapter call.
        if(chapterOrder.contains(chapterId))return;
        if(chapterPages != null)pageCaches.put(chapterId, chapterPages);
        chapterOrder.add(chapterId);
        sortChapters();
    }

    public Map<String, ZLView> getViews(){
        return views;
    }

    public synchronized void replacePageCache(String chapterId, ChapterPages chapterPages) {
        if(TextUtils.isEmpty(chapterId) || chapterPages == null){
            return;
        }
        // Only ids in chapterOrder can have their pages replaced; the old page set is cleared
        // before it is swapped out.
        if(!containsChapter(chapterId)){
            return;
        }
        ChapterPages chapterPages1 = pageCaches.get(chapterId);
        if(chapterPages1 != null){
            chapterPages1.clearPages();
        }
        pageCaches.put(chapterId, chapterPages);
    }

    public int compareChapters(String chapterUrl1, String chapterUrl2) {
        return chapterIndexer.compareChapters(chapterUrl1,chapterUrl2);
    }

    public ZLTextPage getPage(String chapterUrl1, int pageIndex) {
        // Returns null for an empty or uncached id, for an id without pages, or for an index
        // outside 0..pageCount-1.
        if (TextUtils.isEmpty(chapterUrl1)) return null;
        if(chapterOrder.contains(chapterUrl1)){
            ChapterPages chapterPages = pageCaches.get(chapterUrl1);
            if(chapterPages != null){
                return chapterPages.getPage(pageIndex);
            }
        }
        return null;
    }

    private void sortChapters() {
        // From API 24, List.sort is available on the list itself; below that the ids are sorted in
        // sortBuffer and copied back.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            chapterOrder.sort(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return compareChapters(o1, o2);
                }
            });
        }else{
            sortBuffer.clear();
            sortBuffer.addAll(chapterOrder);
            Collections.sort(sortBuffer, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return compareChapters(o1,o2);
                }
            });
            chapterOrder.clear();
            chapterOrder.addAll(sortBuffer);
        }
    }

    public boolean containsChapter(String chapterId) {
        return chapterOrder.contains(chapterId);
    }

    /**
     * 清除所有使用的章节缓存
     */
    public void clearChapters() {
        // Iterates a snapshot while removeChapter removes each id; the final clear then also
        // covers any ids added during the loop.
        for (String chapterOrder : chapterOrder) {
            removeChapter(chapterOrder);
        }
        chapterOrder.clear();
    }

    public void setChapterIndexer(ChapterCatalogue chapterCatalogue) {
        this.chapterIndexer = chapterCatalogue;
    }
}
