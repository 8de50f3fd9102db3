package com.obsalio.bookreader.readView.slideslip.adapter;

import android.view.View;

import org.geometerplus.fbreader.bookmodel.TOCTree;

/**
 * A click on a table-of-contents row goes to the adapter's chapter listener.
 */
class TocTreeClickListener implements View.OnClickListener {
    final ChapterTitleAdapter adapter;
    final TOCTree tocTree;

    TocTreeClickListener(ChapterTitleAdapter adapter, TOCTree tocTree) {
        this.adapter = adapter;
        this.tocTree = tocTree;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onChapterClick(tocTree);
        }
    }
}
