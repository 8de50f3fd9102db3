/*
 * Forwards the chapter-end ad's outcome to ReaderBookADManager under the "chapter_end" key. show
 * reports success and error reports failure, both with 0 as the last argument, while onAdClosed
 * does nothing.
 */
package com.zalratec.manager;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

/**
 * 获取广告成功,失败 回调函数
 */
class ChapterEndAdCallback implements AdActionListener {
    final ChapaterEndAdManmager adManager;

    ChapterEndAdCallback(ChapaterEndAdManmager adManmager) {
        this.adManager=adManmager;
    }

    @Override
    public void show(AdvertData image_data) {
        //章节加载广告
        ReaderBookADManager.instance().adShowOperation("chapter_end", true, 0);
    }

    @Override
    public void error() {
        ReaderBookADManager.instance().adShowOperation("chapter_end", false, 0);

    }

    @Override
    public void onAdClosed() {

    }
}
