/*
 * Passes the clicked catalogue entry, as reported by ChapterTitleAdapter, unchanged to
 * ReaderFacade.startBookToCatalogue2 to open the book there.
 */
package com.obsalio.bookreader.readView.slideslip;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.readView.slideslip.adapter.ChapterTitleAdapter;

class CatalogueItemClickListener implements ChapterTitleAdapter.ChapterClickListener {
    final CatalogueFragment fragment;

    CatalogueItemClickListener(CatalogueFragment f){
        fragment = f;
    }

    @Override
    public void onChapterClick(final Object any) {
        ReaderFacade.getInstance().startBookToCatalogue2(any);
    }
}
