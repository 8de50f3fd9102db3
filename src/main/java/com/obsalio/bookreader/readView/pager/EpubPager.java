package com.obsalio.bookreader.readView.pager;

import android.content.Context;

import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.icon.EpubPagerController;

/**
 * The page drawer the reader view uses for this kind of book.
 */
public class EpubPager extends EpubPagerController {
    public EpubPager(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }
}
