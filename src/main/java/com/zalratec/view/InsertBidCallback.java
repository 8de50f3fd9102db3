/*
 * Drives the reader's page-insert ad from local bidding results. With no winner, the view waits
 * for a chapter change and the failed show is reported. With a winner, its ad data is stored on
 * ReaderInsertView, and the layout, prize, background and hint text are set before
 * InsertAdController shows the ad. onBidsLoaded hands each loaded bid to the view's requestAd with
 * the shared counter.
 */
package com.zalratec.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.AdvertCache;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;
import com.zalratec.utils.InsertAdController;
import com.xiadu.book.R;
import ad.bidding.Bid;
import ad.bidding.BidManager;
import ad.bidding.callback.BidCounter;
import ad.bidding.callback.BidLoader;

import java.util.ArrayList;
import java.util.Iterator;

class InsertBidCallback implements BidLoader {
    final ReaderInsertView insertView;

    InsertBidCallback(ReaderInsertView view) {
        this.insertView = view;
    }

    @Override
    public void onBidReady(Bid bid) {
        StringBuffer sb = new StringBuffer();
        // A null winner sets waitingChapterChange and reports a failed show with a count of 0
        // before any cache logging. The cache report is sent only while the pool still holds bids.
        if (bid == null) {
            this.insertView.waitingChapterChange = true;
            ReaderBookADManager.instance().adShowOperation("pager_number_insert", false, 0);
            ArrayList<Bid> cachedBids = BidManager.getPool(this.insertView.adSlot).getBids();
            if (cachedBids != null && cachedBids.size() > 0) {
                sb.append("当前缓存中的广告有：");
                Iterator iterator = cachedBids.iterator();

                while (iterator.hasNext()) {
                    Bid cached = (Bid) iterator.next();
                    sb.append(cached.getAdId() + "价格：" + cached.getPrice() + "  \n");
                }
                sb.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");
                AdvertReporter.logResponseSdk("GG-31", "", 1, sb.toString());
            }

        } else {
            sb.append("参与竞价的有:");
            sb.append(bid.getAdId() + "价格：" + bid.getPrice() + "  /n/r");
            ArrayList<Bid> bids = BidManager.getPool(this.insertView.adSlot).getBids();
            Iterator iterator = bids.iterator();

            while (iterator.hasNext()) {
                Bid other = (Bid) iterator.next();
                sb.append(other.getAdId() + "价格：" + other.getPrice() + "  /n/r");
            }

            sb.append("竞价成功的是：" + bid.getAdId() + "价格：" + bid.getPrice());
            AdvertReporter.logResponseSdk("GG-31", bid.getAdId(), 1, sb.toString());
            WebViewLog.error("Alex", insertView.adSlot+"本地竞价成功的SDK是：" + bid.getAdId() + "   价格是：" + bid.getPrice());
            // The controller is created lazily on the first winning bid and then reused. The cast
            // requires the view's context to be an Activity.
            if (this.insertView.adLoader == null) {
                this.insertView.adLoader = new InsertAdController((Activity) this.insertView.context, this.insertView, this.insertView.adSlot, this.insertView.pageId);
            }

            // Once a winner is found, the pool's step index is reset. advertData then holds the
            // winner's ad, which InsertAdCallback reads for tracking and the click prize.
            BidManager.getPool(this.insertView.adSlot).resetStepIndex();
            this.insertView.advertData = (AdvertData) bid.getNativeAd();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.insertView.adLayout.getLayoutParams();
            // Without a background image, full-screen bids use MATCH_PARENT with no padding, and
            // other bids use WRAP_CONTENT. With a background image the height is always
            // MATCH_PARENT and the padding stays as the previous ad left it.
            if (TextUtils.isEmpty(((AdvertData) bid.getNativeAd()).getIaBgImg())) {
                if (ReaderInsertView.GDT_FULLSCREEN_VIDEO.equals(bid.getAdId())) {
                    layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    this.insertView.adLayout.setPadding(0, 0, 0, 0);
                } else {
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    // vertical padding is a 25th of the screen's second dimension
                    int padding = NetworkUtils.getScreenSize().second / 25;
                    this.insertView.adLayout.setPadding(0, padding, 0, padding);
                }
            } else {
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }

            this.insertView.showClickPrize((AdvertData) bid.getNativeAd());
            this.insertView.setAdBackImage((AdvertData) bid.getNativeAd());
            // Ids the pool reports as expired are sent as a single event, and only when that
            // string is non-empty.
            String reportInfo = BidManager.getPool(this.insertView.adSlot).getExpiredIds();
            if (!TextUtils.isEmpty(reportInfo)) {
                StatisticsManager.getInstance().trackAdEvent("", "2900", "6-33", "", reportInfo);
            }

            ReaderBookADManager.instance().adShowOperation("pager_number_insert", true, ((AdvertData) bid.getNativeAd()).getCyynum());
            int showCount = AdManager.getInstance().getAggregationShowCount(this.insertView.adSlot);
            // adIndex counts winning bids since the aggregation text was last shown. It is
            // incremented before the check below.
            insertView.adIndex++;
            // the aggregation guide text replaces the default hint once its show rules are met
            if (showCount >= ((AdvertData) bid.getNativeAd()).getDast() || ((AdvertData) bid.getNativeAd()).getDaic() > insertView.adIndex || AdManager.getInstance().getShowCount("GG-99") >= 10) {
                this.insertView.setTxtColor(R.color.color_insert_txt);
                this.insertView.nextChapterView.setText("点击/滑动可继续阅读");
                this.insertView.nextChapterView.setOnClickListener(new InsertStoreClickListener(this));
                AdvertData guideData = AdvertCache.advertMap.get("GG-23");
                // The reward view is shown only when cached GG-23 data exists and is visible.
                // Tapping it loads GG-23.
                if (guideData != null && guideData.isVisiable()) {
                    this.insertView.rewardView.setVisibility(View.VISIBLE);
                    this.insertView.rewardView.setOnClickListener(new InsertDetailClickListener(this));
                } else {
                    this.insertView.rewardView.setVisibility(View.GONE);
                }
            } else {
                this.insertView.nextChapterView.setTextColor(this.insertView.context.getResources().getColor(R.color.shelf_bottom_del_color));
                this.insertView.nextChapterView.setText(((AdvertData) bid.getNativeAd()).getDat());
                insertView.adIndex = 0;
                AdManager.getInstance().addAggregationShowCount(this.insertView.adSlot);
                this.insertView.nextChapterView.setOnClickListener(new InsertAggregationClickListener(this));
            }

            // Showing runs last, after advertData, layout, prize and hint text are in place, and
            // passes the view's adListener3, the constant 2 and null.
            this.insertView.adLoader.showAdWithCallback((AdvertData) bid.getNativeAd(), this.insertView.adListener3, 2, null);
        }
    }

    @Override
    public void onDelayChanged(int newDelay) {
        // This only reports the new delay as a statistics event. The view's state is left
        // unchanged.
        StatisticsManager.getInstance().trackAdEvent("", "2900", "7-33", "", newDelay + "");
    }

    @Override
    public void onBidsLoaded(ArrayList<Bid> bids, BidCounter counter) {
        // The coin view is hidden before new bids are requested, so the previous ad's prize does
        // not stay on screen. Each loaded bid goes to requestAd with the same counter.
        insertView.coinView.setVisibility(View.GONE);
        Iterator iterator = bids.iterator();
        while (iterator.hasNext()) {
            Bid loaded = (Bid) iterator.next();
            WebViewLog.error("Alex", "请求广告：" + loaded.getAdId() + "   价格是：" + loaded.getPrice());
            this.insertView.requestAd((AdvertData) loaded.getNativeAd(), 1, counter);
        }

    }
}
