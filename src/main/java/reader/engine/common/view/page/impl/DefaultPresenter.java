package reader.engine.common.view.page.impl;

import com.obsalio.bookreader.readView.ReaderView;
import com.obsalio.bookreader.readView.icon.PagerController;

import app.reader.ad.ChapterAdPolicy;
import reader.engine.common.view.page.base.PageController;

/**
 * Pages of other book types: chapter by chapter from the chapter cache.
 */
public class DefaultPresenter extends PageController {
    public DefaultPresenter(PagerController pageDrawer, ReaderView readerView, ChapterAdPolicy adPolicy) {
        super(pageDrawer, readerView, adPolicy);
    }
}
