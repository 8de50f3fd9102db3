/*
 * Handles a tap on one carousel page, choosing the branch by the page's data type. Editorial
 * banners are tracked for analytics and their action is opened through UrlRouter, while ad pages
 * go to the matching ad click handler. The page name and referrer come from the action string and
 * the carousel's sourceType. The auto-track call at the end runs for every tap, including taps
 * whose data is null.
 */
package com.ixneren.reader.index.view;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class BannerClickListener implements View.OnClickListener {

    final BoardCarouselBannerView.CarouselItem item;
    final BoardCarouselBannerView owner;

    BannerClickListener(BoardCarouselBannerView.CarouselItem item, BoardCarouselBannerView carousel) {
        this.item = item;
        this.owner = carousel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (null != item.data) {
            if (item.data instanceof BoardBannerInfo) {
                BoardBannerInfo bannerInfo = (BoardBannerInfo) item.data;
                //埋点
                String pageName = "";
                String contentId = "";
                String action = bannerInfo.getAction();
                if (!TextUtils.isEmpty(action)) {
                    // An action "readBook:a,b,c" is cut to "a,b,c", and only exactly three
                    // comma-separated fields give the page name "reader". The cut string, not the
                    // original, is what UrlRouter opens later.
                    if (action.startsWith("readBook:")) {
                        action = action.substring("readBook:".length());
                        if (action.split(",").length == 3) {
                            pageName = "reader";
                        }
                    } else if (!"client".equals(Uri.parse(action).getScheme())) {
                        contentId = UrlManager.isBookDetailUrl(action);
                        if (TextUtils.isEmpty(contentId)) {
                            pageName = "h5";
                        } else {
                            pageName = "book_details_page";
                        }
                    }
                }
                String referrer = "";
                // sourceType 0 reports a boutique click with an empty referrer argument. Types 1
                // to 5 map to fixed channel referrers, and any other type uses the carousel's
                // sourceName.
                if (item.carousel.sourceType == 0) {
                    SensorsTracker.getInstance().trackBoutiqueClick("boutique_banner_click", pageName, item.position + "", "");
                    referrer = "boutique_page_recommended";
                } else if (item.carousel.sourceType == 1) {
                    referrer = "boy_channel";
                } else if (item.carousel.sourceType == 2) {
                    referrer = "girl_channel";
                } else if (item.carousel.sourceType == 3) {
                    referrer = "publishing_channel";
                } else if (item.carousel.sourceType == 4) {
                    referrer = "new_book_channel";
                } else if (item.carousel.sourceType == 5) {
                    referrer = "complete_channel";
                } else {
                    referrer = item.carousel.sourceName;
                }
                if (item.carousel.sourceType != 0) {
                    SensorsTracker.getInstance().trackBoutiqueClick("boutiqueSecondPageBannerClick", pageName, item.position + "", referrer);
                }
                // Book detail taps also report a recommended-position click with a ShelfBook that
                // holds only the parsed id, an empty name and author, and status "03".
                if (pageName.equals("book_details_page")) {
                    ShelfBook book = new ShelfBook();
                    book.setBookId(contentId);
                    book.setBookName("");
                    book.setAuthorName("");
                    book.setStatus("03");
                    SensorsTracker.getInstance().trackRecommendedPositionClick(book, "RecommendedPositonClick", "", "", "CAROUSEL_BANNER", referrer, "toDetails");
                }
                UrlRouter.open(item.carousel.getContext(), action, referrer);
                // The event label is the banner name plus its 1-based image number; for example,
                // position 0 gives " 图片1".
                StatisticsManager.getInstance().logEvent((bannerInfo.getId()) + "", "2038", "", bannerInfo.getName() + " 图片" + (bannerInfo.getPosition() + 1));
            } else if (!TextUtils.isEmpty(item.adId) && null != item.advertData) {
                Activity activity = (Activity) item.carousel.getContext();
                if (item.data instanceof AdvertData) {
                    AdUrlUtils.onAdItemClicked(activity, (AdvertData) item.data, null);
                } else if (item.data instanceof AdItem) {
                    TTAdHelper.handleAdClick(activity, (AdItem) item.data);
                    AdvertReporter.reportClick(activity, item.adId, item.advertData);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
