package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;

/** A tap on a shelf banner book opens its detail page. */
class ItemClickListener implements View.OnClickListener {
    final BookShelfBannerView.BannerItem item;
    final BookShelfBannerView view;

    ItemClickListener(BookShelfBannerView.BannerItem item, BookShelfBannerView view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (item.data instanceof BillBoardBookInfo) {
            BillBoardBookInfo info = (BillBoardBookInfo) item.data;
            StatisticsManager.getInstance().logEvent(info.getBookid(), "2001", "1-121");
            ReaderNavigator.openBookDetail(v.getContext(), info.getBookid(), "bookshelf_banner");
        }
    }
}
