/*
 * Holds the laid-out pages of one chapter in a CopyOnWriteArrayList, so readers on other threads
 * iterate a stable snapshot. getPage returns null for any index outside the list. clearPages calls
 * clear on each page before emptying the list.
 */
package com.obsalio.bookreader.manager.chapter;

import java.util.concurrent.CopyOnWriteArrayList;

import org.geometerplus.zlibrary.text.view.ZLTextPage;

public class ChapterPages {
    private int index;
    private String chapterId;
    private CopyOnWriteArrayList<ZLTextPage> pages = new CopyOnWriteArrayList<>();

    public ChapterPages() {
    }

    public void setChapterId(String chapterId){
        this.chapterId = chapterId;
    }

    public String getChapterId(){
        return chapterId;
    }

    public CopyOnWriteArrayList<ZLTextPage> getPages() {
        return pages;
    }

    public int getPageCount(){
        return pages.size();
    }

    public ZLTextPage getPage(int currentPageIndex) {
        if(currentPageIndex >= 0 && currentPageIndex < pages.size()){
            return pages.get(currentPageIndex);
        }

        return null;
    }

    public ChapterPages(String chapterId) {
        this.chapterId = chapterId;
        pages.clear();
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and clearPages
     * empties it.
     */
    public void setPages(CopyOnWriteArrayList<ZLTextPage> pages) {
        this.pages = pages;
    }

    public void clearPages(){
        for (int i = 0; i < pages.size(); i++) {
            ZLTextPage page = getPage(i);
            if(page != null){
                page.clear();
            }
        }
        pages.clear();
    }
}
