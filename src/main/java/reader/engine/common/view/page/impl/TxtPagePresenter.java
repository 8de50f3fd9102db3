package reader.engine.common.view.page.impl;

import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.icon.PagerController;

import app.reader.ad.ChapterAdPolicy;
import reader.engine.common.view.page.base.PageController;

/**
 * Pages of local text books: chapter by chapter from the chapter cache.
 */
public class TxtPagePresenter extends PageController {
    public TxtPagePresenter(PagerController pageDrawer, ReaderView readerView, ChapterAdPolicy adPolicy) {
        super(pageDrawer, readerView, adPolicy);
    }
}
