package com.zalratec.utils;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.AdLoadListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

/**
 * @describe 信息流原生广告加载监听
 */
class FeedAdLoadListener implements AdLoadListener {

    /**
     * Listener for one feed advert. Its ad view, advert and optional callback are shared with the
     * click and close listeners set at the end of onAdLoaded.
     */
    final AdvertData advert;
    final AdLoader adView;
    final AdActionListener callback;

    FeedAdLoadListener(AdLoader adView, AdvertData advert, AdActionListener callback) {
        this.adView = adView;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(final AdItem item, final int code) {
        // A result arriving after the activity finished is dropped without any report.
        if (adView.activity == null || adView.activity.isFinishing()) {
            return;
        }
        // The item counts as empty when it is null, has no first image URL, or has an empty image
        // list. That path marks the ad failed, records "素材返回空", reports status 0 and logs the SDK
        // code.
        if (item == null || item.getFirstImageUrl() == null || item.getImageUrls().isEmpty()) {
            AdLoader.markAdFailed(adView, advert.getAdId(), advert);
            try {
                AdPointReporter.getInstance().reportAdError("素材返回空", adView.pageId, advert.getPostId(), advert.getAdName(), adView.sdkId, adView.adName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Code 20001 is reported as errortype 3 and every other code as errortype 1. The same
            // split repeats for the image paths below.
            if (20001 == code) {
                AdLoader.reportEventList(adView, null, false, advert, 0, "errortype:3", "sdkre:" + code);
            } else {
                AdLoader.reportEventList(adView, null, false, advert, 0, "errortype:1", "sdkre:" + code);
            }
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, code + "");
            return;
        }
        // From here the ad counts as loaded, while image loading can still end in a status 0
        // report later.
        AdLoader.onAdFinished(adView, advert);
        // Inflated without a parent. The root's XML layout params apply only once it is added to
        // adLayout below.
        final RelativeLayout adlayout = (RelativeLayout) LayoutInflater.from(adView.activity).inflate(R.layout.adv_jx_feed_view, null);

        adView.adContainer.setVisibility(View.VISIBLE);
        // Earlier content is removed so the container holds only this ad.
        adView.adLayout.removeAllViews();
        adView.adLayout.addView(adlayout);

        //广告关闭按钮
        ImageView closeView = adlayout.findViewById(R.id.adv_close_view);
        //广告标题
        TextView adTitleView = adlayout.findViewById(R.id.adtitle);
        TextView descTextView = adlayout.findViewById(R.id.desc);
        adTitleView.setTextColor(adView.getTitleColor());
        descTextView.setTextColor(adView.getDescColor());

        adTitleView.setText(item.getDescription());
        // The label text is cleared and the mark comes only from the background drawable.
        TextView advertTypeView = adlayout.findViewById(com.cysanor.mt.R.id.promotion_text);
        advertTypeView.setText("");
        advertTypeView.setBackgroundResource(R.drawable.ad_tt_sign);
        descTextView.setText(item.getTitle());
        //广告小图标
        ImageView adLogo = adlayout.findViewById(com.sdk.R.id.icon);
        // The icon is loaded only for a non-empty URL. Otherwise the view keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.with(adLogo).load(item.getIcon(), R.drawable.default_book_bg_small);
        }
        //广告图片
        final ImageView adImg = adlayout.findViewById(R.id.adimg);
        // Image mode 4 replaces the single adimg with a horizontal row that takes over adimg's
        // layout params.
        if (item.getImageMode() == 4) {
            final LinearLayout imageGroup = new LinearLayout(adView.activity);
            imageGroup.setOrientation(LinearLayout.HORIZONTAL);
            imageGroup.setLayoutParams(adImg.getLayoutParams());
            adlayout.removeView(adImg);
            adlayout.addView(imageGroup);
            // screenWidth itself is overwritten with the width of each image: 60 is taken off and
            // the rest is split evenly. For example 1080 with maxShowCount 3 gives 340. The 60
            // equals the 10 + 10 margins of three images. maxShowCount must not be zero.
            adView.screenWidth = (adView.screenWidth - 60) / adView.maxShowCount;
            if (item.getImageUrls().size() > 0) {
                final AdLoader.AdCounter groupResult = adView.new AdCounter();
                // The limit is the number of images actually requested: the smaller of the list
                // size and maxShowCount.
                final int limit = item.getImageUrls().size() > adView.maxShowCount ? adView.maxShowCount : item.getImageUrls().size();
                groupResult.setLimit(limit);
                //循环将图片放到对应的image中
                for (int i = 0; i < item.getImageUrls().size() && i < adView.maxShowCount; i++) {
                    final String showUrl = (String) item.getImageUrls().get(i);
                    final ImageView image = new ImageView(adView.activity);
                    // The tag keeps the URL this view was requested for, which onResourceReady
                    // passes to fitBitmapToWidth.
                    image.setTag(showUrl);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(adView.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageParams.leftMargin = 10;
                    imageParams.rightMargin = 10;
                    image.setLayoutParams(imageParams);
                    imageGroup.addView(image);
                    Glide.with(adView.activity.getApplication()).asBitmap().load(showUrl).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Callbacks for all images lock the same counter, so checking and
                            // setting the flag is atomic. Only the first group outcome is
                            // reported.
                            synchronized (groupResult) {
                                // A failure is reported only once the count returned by recordShow
                                // reaches the limit.
                                int count = groupResult.recordShow(0);
                                if (count >= limit) {
                                    if (!groupResult.isFlagSet()) {
                                        groupResult.setFlag(true);
                                        AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:1", "sdkre:" + code);
                                    }
                                }
                            }
                            // Returning false lets Glide still update the target as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            synchronized (groupResult) {
                                // Any one image that fits reports the whole group as shown, unless
                                // an outcome was already reported.
                                boolean success = adView.fitBitmapToWidth(image.getTag().toString(), image, resource);
                                if (success) {
                                    groupResult.recordShow(1);
                                    if (!groupResult.isFlagSet()) {
                                        groupResult.setFlag(true);
                                        AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 1);
                                    }
                                } else {
                                    int count = groupResult.recordShow(0);
                                    if (count >= limit) {
                                        if (!groupResult.isFlagSet()) {
                                            groupResult.setFlag(true);
                                            AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:1", "sdkre:" + code);
                                        }
                                    }
                                }
                            }
                            return false;
                        }
                    }).into(image);
                }
            } else {
                if (20001 == code) {
                    AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:3", "sdkre:" + code);
                } else {
                    AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:1", "sdkre:" + code);
                }
            }
        } else {
            // An empty first URL is reported as a failure at once. The load below still runs.
            if (item.getFirstImageUrl() == null || item.getFirstImageUrl().isEmpty()) {
                if (20001 == code) {
                    AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:3", "sdkre:" + code);
                } else {
                    AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:1", "sdkre:" + code);
                }
            }
            adImg.setTag(item.getFirstImageUrl());
            Glide.with(adView.activity.getApplication()).asBitmap().load(item.getFirstImageUrl()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:1", "sdkre:" + code);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Whether fitBitmapToWidth succeeds decides between status 1 and a failure
                    // report with the SDK code.
                    boolean success = adView.fitBitmapToWidth(item.getFirstImageUrl(), adImg, resource);
                    if (success) {
                        AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 1);
                    } else {
                        AdLoader.reportEventList(adView, item.getShowUrls(), true, advert, 0, "errortype:1", "sdkre:" + code);
                    }
                    return false;
                }
            }).into(adImg);
        }
        //广告点击
        adlayout.setOnClickListener(new TtApiItemClickListener(this, item));
        //设置广告关闭监听
        closeView.setOnClickListener(new AdCloseClickListener3(this));
    }

}
