package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.common.libraries.log.WebViewLog;
import ad.bidding.Bid;
import ad.bidding.BidManager;
import ad.bidding.callback.BidCounter;
import ad.bidding.callback.BidLoader;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bid callback for the reader banner: each loaded bid goes to the banner utility with mode 1, and
 * the auction winner with mode 2 and its own counter.
 */
class BannerBidCallback implements BidLoader {
    final ReaderBannerView bannerView;

    BannerBidCallback(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    public void onBidReady(Bid bid) {
        StringBuffer sb = new StringBuffer();
        // A null winner falls back to the default image, unless a loaded bid's ad already shows
        // (onBidsLoaded draws each one), which stays uncovered. Cached bids are reported only
        // when the cache is non-empty, and the report text blames a price of 0.
        if (bid == null) {
            this.bannerView.applyDefaultImage(!this.bannerView.plaqueShown, "");
            ArrayList<Bid> cachedBids = BidManager.getPool(this.bannerView.adSlot).getBids();
            if (cachedBids != null && cachedBids.size() > 0) {
                sb.append("当前缓存中的广告有：");
                Iterator<Bid> iterator = cachedBids.iterator();
                while (iterator.hasNext()) {
                    Bid cached = iterator.next();
                    sb.append(cached.getAdId() + "价格：" + cached.getPrice() + "  \n");
                }
                sb.append("以上广告违反设定规则（价格为0）不予展示，价格必须设置大于0");
                AdvertReporter.logResponseSdk("GG-30", "", 1, sb.toString());
            }

        } else {
            // The report lists the winner first, then every cached bid, then the winner again.
            sb.append("参与竞价的有:");
            sb.append(bid.getAdId() + "价格：" + bid.getPrice() + "  \n");
            ArrayList<Bid> bids = BidManager.getPool(bannerView.adSlot).getBids();
            Iterator iterator = bids.iterator();

            while (iterator.hasNext()) {
                Bid other = (Bid) iterator.next();
                sb.append(other.getAdId() + "价格：" + other.getPrice() + "  \n");
            }

            sb.append("竞价成功的是：" + bid.getAdId() + "价格：" + bid.getPrice());
            AdvertReporter.logResponseSdk("GG-30", bid.getAdId(), 1, sb.toString());
            WebViewLog.error("Alex", bannerView.adSlot + "本地竞价成功的SDK是：" + bid.getAdId() + "   价格是：" + bid.getPrice());
            // The pool restarts at its first step before the banner is shown. The close button
            // is made visible even when adBannerUtil is null.
            BidManager.getPool(bannerView.adSlot).resetStepIndex();
            bannerView.plaqueCloseButton.setVisibility(View.VISIBLE);
            if (bannerView.adBannerUtil != null) {
                bannerView.adBannerUtil.showBanner((AdvertData) bid.getNativeAd());
            }
        }

    }

    @Override
    public void onDelayChanged(int newDelay) {

    }

    @Override
    public void onBidsLoaded(ArrayList<Bid> bids, BidCounter counter) {
        // An empty list does nothing, and a null adBannerUtil silently drops every loaded bid.
        Iterator iterator = bids.iterator();

        while (iterator.hasNext()) {
            Bid loaded = (Bid) iterator.next();

            WebViewLog.error("Alex", bannerView.adSlot + "请求广告：" + loaded.getAdId() + "   价格是：" + loaded.getPrice());
            if (bannerView.adBannerUtil != null) {
                bannerView.adBannerUtil.showBanner((AdvertData) loaded.getNativeAd());
            }
        }

    }
}
