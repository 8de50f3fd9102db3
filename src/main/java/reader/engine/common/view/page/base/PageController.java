package reader.engine.common.view.page.base;

import android.text.TextUtils;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.chapter.ChapterPages;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.icon.PagerController;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import app.reader.ad.ChapterAdPolicy;

/**
 * Decides what the reader's three page slots show. A page is a chapter id and a page index in
 * that chapter's laid-out pages (-2 while the chapter is still loading, -3 once its load failed:
 * the page shows the retry view). Turning past a chapter's
 * last (or first) page moves into the next (or previous) chapter of the catalogue; entering a
 * chapter asks the reader to make it current and load it.
 */
public abstract class PageController {
    private static final Map<ReaderView, WeakReference<PageController>> controllers = new WeakHashMap<>();

    protected final PagerController pageDrawer;
    protected final ReaderView readerView;
    protected final ChapterAdPolicy adPolicy;
    protected ReaderBookSetting bookSetting;
    protected String chapterId;
    protected int pageIndex = -2;
    /** A chapter entered backwards while loading opens at its last page once laid out. */
    private String openAtEndChapterId;

    /** The insert-ad page (index -1) put after the current page or shown now, if any. */
    private Page insert;

    /** A page address: chapter id and page index; an insert page (-1) knows the pages around it. */
    protected static final class Page {
        final String chapterId;
        final int index;
        Page before;
        Page after;

        public Page(String chapterId, int index) {
            this.chapterId = chapterId;
            this.index = index;
        }

        boolean is(Page p) {
            return p != null && p.index == index && p.chapterId.equals(chapterId);
        }
    }

    public PageController(PagerController pageDrawer, ReaderView readerView, ChapterAdPolicy adPolicy) {
        this.pageDrawer = pageDrawer;
        this.readerView = readerView;
        this.adPolicy = adPolicy;
        synchronized (controllers) {
            controllers.put(readerView, new WeakReference<>(this));
        }
    }

    /** The page controller working for the reader view, if any. */
    public static PageController of(ReaderView readerView) {
        synchronized (controllers) {
            WeakReference<PageController> ref = controllers.get(readerView);
            return ref == null ? null : ref.get();
        }
    }

    public void setBookSetting(ReaderBookSetting setting) {
        bookSetting = setting;
        if (setting == null) {
            return;
        }
        chapterId = setting.getChapterId();
        pageIndex = startPage(chapterId, setting.getChapterPosition());
        loadAll();
    }

    protected static int pageCount(String chapterId) {
        ChapterPages pages = TextUtils.isEmpty(chapterId) ? null : ChapterCache.getInstance().getPageCache(chapterId);
        return pages == null ? 0 : pages.getPageCount();
    }

    /** The page of the chapter that holds the position (when it is about this chapter). */
    protected int startPage(String chapterId, ChapterPosition position) {
        int count = pageCount(chapterId);
        if (count == 0) {
            String state = ChapterCache.getInstance().getText(chapterId);
            return state != null && state.startsWith("error_") ? -3 : -2;
        }
        if (chapterId.equals(openAtEndChapterId)) {
            openAtEndChapterId = null;
            return count - 1;
        }
        if (position == null || !chapterId.equals(position.getChapterId())) {
            return 0;
        }
        ZLTextFixedPosition pos = new ZLTextFixedPosition(position.getParagraphIndex(), position.getElementIndex(), 0);
        for (int i = 0; i < count; i++) {
            ZLTextPage page = ChapterCache.getInstance().getPage(chapterId, i);
            if (page != null && !page.mEndCursor.isNull() && pos.compareTo(page.mEndCursor) < 0) {
                return i;
            }
        }
        return count - 1;
    }

    protected static String idOf(Object chapter) {
        if (chapter instanceof BookChapter) {
            return ((BookChapter) chapter).getChapterId();
        }
        if (chapter instanceof TOCTree) {
            return ((TOCTree) chapter).getChapterId();
        }
        return null;
    }

    protected Page nextOf(Page p) {
        if (p != null && p.index == -1) {
            return p.after;
        }
        if (p == null || p.index < 0) {
            return null;
        }
        if (p.index + 1 < pageCount(p.chapterId)) {
            return new Page(p.chapterId, p.index + 1);
        }
        String next = idOf(readerView.getNextChapter2(p.chapterId));
        if (TextUtils.isEmpty(next)) {
            return null;
        }
        return new Page(next, pageCount(next) > 0 ? 0 : -2);
    }

    protected Page previousOf(Page p) {
        if (p != null && p.index == -1) {
            return p.before;
        }
        if (p == null || p.index < 0) {
            return null;
        }
        if (p.index > 0) {
            return new Page(p.chapterId, p.index - 1);
        }
        String previous = idOf(readerView.getPreChapter2(p.chapterId));
        if (TextUtils.isEmpty(previous)) {
            return null;
        }
        int count = pageCount(previous);
        return new Page(previous, count > 0 ? count - 1 : -2);
    }

    protected Page current() {
        if (pageIndex == -1 && insert != null) {
            return insert;
        }
        return chapterId == null ? null : new Page(chapterId, pageIndex);
    }

    /**
     * The page that the next slot shows: the insert page already put after p, or p's next page,
     * with an insert page put between them when the ad policy's page count asks for one.
     */
    protected Page following(Page p) {
        if (insert != null && p != null && p.is(insert.before)) {
            return insert;
        }
        Page next = nextOf(p);
        if (next != null && p.index >= 0 && adPolicy != null && adPolicy.shouldShowAd("pager_number_insert")) {
            insert = new Page(p.chapterId, -1);
            insert.before = p;
            insert.after = next;
            return insert;
        }
        return next;
    }

    public boolean hasNextPage() {
        return nextOf(current()) != null;
    }

    public boolean hasPreviousPage() {
        return previousOf(current()) != null;
    }

    protected void show(ZLViewEnums.PageIndex slot, Page page) {
        ReadLayout layout = readerView.getLayoutByIndex(slot);
        if (layout == null) {
            return;
        }
        layout.setIndex(slot);
        if (page != null) {
            pageDrawer.setStyleBitmap(layout, page.chapterId, page.index, slot);
        }
        pageDrawer.onPageChanged(layout, slot);
    }

    protected void loadAll() {
        Page cur = current();
        show(ZLViewEnums.PageIndex.next, following(cur));
        show(ZLViewEnums.PageIndex.previous, previousOf(cur));
        show(ZLViewEnums.PageIndex.current, cur); // last: the page shown keeps the one chapter-end ad view
        pageDrawer.reportPagerInfo();
    }

    /**
     * Called after the slots were swapped: 1 moved forward, 2 back. Shows the new current page,
     * loads the slot that came free, and on entering another chapter makes it the reader's
     * current chapter and has it and its neighbours loaded.
     */
    public void onPageTurn(int direction) {
        Page cur = current();
        Page target = direction == 1 ? following(cur) : direction == 2 ? previousOf(cur) : null;
        if (target == null) {
            return;
        }
        // An insert page is left for good once turned past, or dropped from the next slot on a turn back.
        if (target != insert) {
            insert = null;
        }
        if (adPolicy != null && target.index >= 0) {
            adPolicy.onPagerShown();
        }
        boolean chapterChanged = !target.chapterId.equals(chapterId);
        String from = chapterId;
        chapterId = target.chapterId;
        pageIndex = target.index;
        if (direction == 1) {
            show(ZLViewEnums.PageIndex.next, following(target));
        } else {
            show(ZLViewEnums.PageIndex.previous, previousOf(target));
        }
        show(ZLViewEnums.PageIndex.current, target);
        pageDrawer.reportPagerInfo();
        if (chapterChanged) {
            if (target.index < 0 && direction == 2) {
                openAtEndChapterId = target.chapterId;
            }
            BookChapter chapter = readerView.getCurrentChapter(chapterId);
            // A presenter without getCurrtChapter (iks) is asked for the turned-to neighbour.
            Object near = chapter != null ? null : direction == 1 ? readerView.getNextChapter2(from) : readerView.getPreChapter2(from);
            chapter = near instanceof BookChapter && chapterId.equals(idOf(near)) ? (BookChapter) near : chapter;
            if (chapter != null && bookSetting != null) {
                bookSetting.setChapter(chapter);
            }
            BookReaderOuputManmage.instance().turnChapterListener(chapterId);
            if (target.index < 0) {
                readerView.cacheChapter2(chapterId, direction);
            }
            String next = idOf(readerView.getNextChapter2(chapterId));
            if (!TextUtils.isEmpty(next) && pageCount(next) == 0) {
                readerView.cacheChapter2(next, 1);
            }
            String previous = idOf(readerView.getPreChapter2(chapterId));
            if (!TextUtils.isEmpty(previous) && pageCount(previous) == 0) {
                readerView.cacheChapter2(previous, 2);
            }
        }
    }

    public boolean canInsertAd() {
        return pageIndex >= 0;
    }

    public boolean isLastPageReached() {
        return nextOf(current()) == null;
    }

    public void refreshCurrentPage() {
        show(ZLViewEnums.PageIndex.current, current());
    }

    public void refreshNextPage() {
        show(ZLViewEnums.PageIndex.next, following(current()));
        if (pageIndex >= 0) refreshCurrentPage(); // the page shown keeps the one chapter-end ad view
    }

    public void refreshPreviousPage() {
        show(ZLViewEnums.PageIndex.previous, previousOf(current()));
        if (pageIndex >= 0) refreshCurrentPage(); // the page shown keeps the one chapter-end ad view
    }

    public ZLTextPage getCurrentTextPage() {
        return pageIndex < 0 ? null : ChapterCache.getInstance().getPage(chapterId, pageIndex);
    }

    public int getPagePosition() {
        return pageIndex;
    }

    public void release() {
        synchronized (controllers) {
            controllers.remove(readerView);
        }
        bookSetting = null;
    }
}
