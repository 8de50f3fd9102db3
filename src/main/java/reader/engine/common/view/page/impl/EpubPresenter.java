package reader.engine.common.view.page.impl;

import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.icon.PagerController;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

import app.reader.ad.ChapterAdPolicy;
import reader.engine.common.view.page.base.PageController;

/**
 * Pages of an epub book: the book's one text view (kept under the book id) pages itself; the
 * slots paint its previous, current and next page.
 */
public class EpubPresenter extends PageController {
    public EpubPresenter(PagerController pageDrawer, ReaderView readerView, ChapterAdPolicy adPolicy) {
        super(pageDrawer, readerView, adPolicy);
    }

    private FBView view() {
        return bookSetting == null ? null : (FBView) ChapterCache.getInstance().getView(bookSetting.getBookId());
    }

    @Override
    protected int startPage(String chapterId, com.obsalio.bookreader.bean.ChapterPosition position) {
        return 0;
    }

    @Override
    protected Page nextOf(Page p) {
        FBView view = view();
        return view != null && view.getTextpager(ZLViewEnums.PageIndex.next) != null ? new Page(bookSetting.getBookId(), 0) : null;
    }

    @Override
    protected Page previousOf(Page p) {
        FBView view = view();
        return view != null && view.getTextpager(ZLViewEnums.PageIndex.previous) != null ? new Page(bookSetting.getBookId(), 0) : null;
    }

    @Override
    protected void loadAll() {
        if (bookSetting == null) {
            return;
        }
        String id = bookSetting.getBookId();
        show(ZLViewEnums.PageIndex.current, new Page(id, 0));
        show(ZLViewEnums.PageIndex.next, new Page(id, 0));
        show(ZLViewEnums.PageIndex.previous, new Page(id, 0));
        pageDrawer.reportPagerInfo();
    }

    @Override
    public void onPageTurn(int direction) {
        FBView view = view();
        if (view != null && (direction == 1 || direction == 2)) {
            view.turnPage(direction == 1);
        }
        loadAll();
    }

    @Override
    public ZLTextPage getCurrentTextPage() {
        FBView view = view();
        return view == null ? null : view.getTextpager(ZLViewEnums.PageIndex.current);
    }

    @Override
    public boolean isLastPageReached() {
        return nextOf(null) == null;
    }
}
