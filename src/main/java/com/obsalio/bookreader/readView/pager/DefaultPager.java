package com.obsalio.bookreader.readView.pager;

import android.content.Context;

import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.icon.TxtPagerController;

/**
 * The page drawer the reader view uses for this kind of book.
 */
public class DefaultPager extends TxtPagerController {
    public DefaultPager(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }
}
