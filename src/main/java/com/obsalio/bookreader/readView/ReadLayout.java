/*
 * A page container that carries the chapter id, page position, PageIndex and ad type of the page
 * it holds. When setIndex marks a page as current, it updates state shared by all instances
 * through static fields: whether a chapter-end page was last current, and when insert-ad timing
 * started. shouldShowInsertAd reads that start time and alternates its answer on each call within
 * a time window.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ReaderFacade;

import org.geometerplus.zlibrary.core.view.ZLViewEnums.PageIndex;

public class ReadLayout extends ConstraintLayout {

    /**
     * Static, so it carries over between pages. It records whether the last current page had type
     * "show_end".
     */
    private static boolean chapterEndShown;    // 章末显示
    private String chapterId = "";
    /**
     * Time in milliseconds when the current insert page started showing. It is set only when the
     * activity asks for timing.
     */
    private static long insertShowStart;
    private String chapterAdType = "normal";
    /**
     * -2 until set. isNoPagePosition treats -1 together with a non-current index as having no
     * position.
     */
    private int pagePosition = -2;
    private PageIndex index = PageIndex.current;
    private boolean insertToggle = false;

    public ReadLayout(Context context) {
        this(context, null);
        init();
    }

    public void setPosition(int pagePosition, PageIndex index) {
        this.pagePosition = pagePosition;
        this.index = index;
    }

    public void clearIndex() {
        this.index = null;
    }

    public boolean isNoPagePosition() {
        return pagePosition == -1 && index != PageIndex.current;
    }

    public String getChpaterId() {
        return chapterId;
    }

    public PageIndex getIndex() {
        return index;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public String getShowAdType() {
        return chapterAdType;
    }

    public void setChapterAdType(String chapterAdType) {
        this.chapterAdType = chapterAdType;
    }

    public void setChapterId(String chpaterId) {
        this.chapterId = chpaterId;
    }

    public void setIndex(PageIndex index) {
        this.index = index;
        if (index == PageIndex.current) {

            // Making a non-"show_end" page current after a "show_end" one clears the flag and asks
            // ReaderFacade for new "chapter_end" data, once per such change.
            if (chapterEndShown && !chapterAdType.equals("show_end")) {
                // 之前显示章末广告，当前不再显示时请求章末数据
                chapterEndShown = false;
                ReaderFacade.getInstance().requestAllData("chapter_end");
            }

            if (chapterAdType.equals("show_end")) {
                chapterEndShown = true;
            }

            // The context must be a ReaderActivity, or the cast throws.
            ReaderActivity activity = (ReaderActivity) getContext();
            if (activity.getInsertShowTimeStart() && chapterAdType.equals("show_insert")) {
                // 流量广告展示时间埋点
                insertShowStart = System.currentTimeMillis();
            }
        }
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public ReadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public void init() {
    }

    /**
     * Returns false unless this page is current with type "show_insert". Within displayDuration ms
     * of insertShowStart, the answer flips on each call: true, false, true and so on. After the
     * window it returns false and resets the toggle, so the next window starts with true. Math.abs
     * keeps the window check working if the clock moves backwards.
     */
    public boolean shouldShowInsertAd(long displayDuration) {
        if (index != PageIndex.current) return false;

        if (!chapterAdType.equals("show_insert")) return false;

        if (Math.abs(System.currentTimeMillis() - insertShowStart) < displayDuration) {
            insertToggle = !insertToggle;
            return insertToggle;
        }

        insertToggle = false;
        return false;
    }

    public ReadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
