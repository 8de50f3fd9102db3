package com.ixneren.mvp.contract;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.BookInfo;

import java.util.List;

/** The boutique (store) tab group: recommendations for a returning reader. */
public interface BoutiqueContract {

    interface BoutiqueView extends MvpView {
        /** Books to offer a reader who comes back after a while, for the book last read. */
        void resultReturnUserRecommendedBookInfo(List<BookInfo> bookInfos);
    }
}
