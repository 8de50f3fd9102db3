package com.obsalio.bookreader.readView.pager;

import android.content.Context;

import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.readView.icon.IksPagerController;

/**
 * The page drawer the reader view uses for this kind of book.
 */
public class TxtPager extends IksPagerController {
    public TxtPager(Context context, ReaderBookSetting bookSetting) {
        super(context, bookSetting);
    }
}
