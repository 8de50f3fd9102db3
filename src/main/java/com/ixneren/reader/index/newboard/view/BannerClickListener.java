/*
 * Handles a tap on one carousel page. A BoardBannerInfo page has its action sorted into a tracking
 * realm, takes its label and page code from the carousel's listType, is tracked and is then opened
 * through UrlRouter. An ad page goes to the handler for its item type. The click-tracking call at
 * the end runs on every tap, even when the item is null or matches no branch.
 */
package com.ixneren.reader.index.newboard.view;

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
    /**
     * Holder of the tapped page; its item, position, adId and advertData are read at click time,
     * not at construction.
     */
    final NewBoardCarouselBannerView.BannerItem itemHolder;
    final NewBoardCarouselBannerView carouselView;

    BannerClickListener(NewBoardCarouselBannerView.BannerItem itemHolder, NewBoardCarouselBannerView carouselView) {
        this.itemHolder = itemHolder;
        this.carouselView = carouselView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // All three stay empty unless a branch below sets them; an empty action leaves trackRealm
        // empty yet still reaches UrlRouter.
        String trackBookId = "";
        String trackRealm = "";
        String trackPageCode = "";
        if (itemHolder.item != null) {
            if ((itemHolder.item instanceof BoardBannerInfo)) {
                BoardBannerInfo info = (BoardBannerInfo) itemHolder.item;
                String action = info.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (action.startsWith("readBook:")) {
                        // From here on, action holds only the text after the prefix, and that
                        // shorter string is what UrlRouter receives below. Example:
                        // "readBook:a,b,c" splits into three ids and sets the realm to reader,
                        // while "readBook:a,b" leaves it empty.
                        action = action.substring("readBook:".length());
                        String[] ids = action.split(",");
                        if (ids.length == 3) {
                            trackRealm = "reader";
                        }
                    } else if (!"client".equals(Uri.parse(action).getScheme())) {
                        trackBookId = UrlManager.isBookDetailUrl(action);
                        if (!TextUtils.isEmpty(trackBookId)) {
                            trackRealm = "book_details_page";
                        } else {
                            trackRealm = "h5";
                        }
                    }
                }
                String fromPage;
                if (itemHolder.carouselView.listType == 0) {
                    fromPage = "推荐";
                    trackPageCode = "boutique_page_recommended";
                } else if (itemHolder.carouselView.listType == 1) {
                    fromPage = "男生";
                    trackPageCode = "boutique_page_boy";
                } else if (itemHolder.carouselView.listType == 2) {
                    fromPage = "女生";
                    trackPageCode = "boutique_page_girl";
                } else {
                    // Any listType other than 0, 1 or 2 uses the carousel's sourceName as both the
                    // label and the page code.
                    fromPage = itemHolder.carouselView.sourceName;
                    trackPageCode = itemHolder.carouselView.sourceName;
                }
                if (trackRealm.equals("book_details_page")) {
                    // Only the book id is known here, so the name fields are empty strings and the
                    // status is a fixed value.
                    ShelfBook recBook = new ShelfBook();
                    recBook.setBookId(trackBookId);
                    recBook.setBookName("");
                    recBook.setAuthorName("");
                    recBook.setStatus("03");
                    SensorsTracker.getInstance().trackRecommendedPositionClick(recBook, "RecommendedPositonClick", "", "", "CAROUSEL_BANNER", trackPageCode, "toDetails");
                }
                SensorsTracker.getInstance().trackBoutiqueClick("boutique_banner_click", trackRealm, itemHolder.position + "", new String[]{fromPage});
                UrlRouter.openUrl(this.itemHolder.carouselView.getContext(), action, trackPageCode);
                // Adds one to the position, so position 0 is reported as image 1.
                StatisticsManager.getInstance().trackBannerClick(String.valueOf(info.getId()), "2038", "", info.getName() + " 图片" + (info.getPosition() + 1));
            } else if (!TextUtils.isEmpty(itemHolder.adId) && itemHolder.advertData != null) {
                // Assumes the carousel's context is an Activity, or the cast fails; only the
                // AdItem branch reports the click itself.
                Activity activity = (Activity) itemHolder.carouselView.getContext();
                if ((itemHolder.item instanceof AdvertData)) {
                    AdUrlUtils.onAdItemClicked(activity, (AdvertData) itemHolder.item, null);
                } else if ((itemHolder.item instanceof AdItem)) {
                    TTAdHelper.handleAdClick(activity, (AdItem) itemHolder.item);
                    AdvertReporter.reportClick(activity, itemHolder.adId, itemHolder.advertData);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
