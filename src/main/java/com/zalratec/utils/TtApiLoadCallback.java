/*
 * Receives the result of an ad request for one AdvertData and renders it into the banner's image
 * layout. Missing data, or a missing first image URL, leads to doShowFail and a failure event
 * whose error type depends on the code. With a usable URL it resets the banner's fail count,
 * reuses or creates the image view, and reports the show URLs. It then loads the bitmap with Glide
 * and installs TtApiClickListener2. The Glide listener reports the outcome of the image load,
 * after this method has already returned.
 */
package com.zalratec.utils;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.AdLoadListener;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;

class TtApiLoadCallback implements AdLoadListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    TtApiLoadCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override // com.ixneren.ads.ttapi.AdLoadListener
    public void onAdLoaded(AdItem adItem, final int code) {
        // Results that arrive after the activity is gone, or while it is finishing, are dropped
        // with no report at all.
        if (this.bannerUtil.mActivity == null || this.bannerUtil.mActivity.isFinishing()) {
            return;
        }
        // A null item, a null image list or an empty image list all count as no ad. doShowFail
        // runs before the failure event is reported.
        if (adItem == null || adItem.getImageUrls() == null || adItem.getImageUrls().isEmpty()) {
            this.bannerUtil.doShowFail();
            // Code 20001 is reported as "errortype:3" and every other code as "errortype:1"; for
            // example, code 500 gives "errortype:1" and "sdkre:500".
            if (20001 == code) {
                this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:3", "sdkre:" + code);
            } else {
                this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:1", "sdkre:" + code);
            }
            AdvertReporter.logResponseSdk(this.bannerUtil.mAdvId, this.advert.getSdkId(), 1, code + "");
            return;
        }
        // Failure history is reported with the current count, and only then is mFailCount reset to
        // 0. Swapping these two lines would always report a count of 0.
        AdvertReporter.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.bannerUtil.mFailCount, this.bannerUtil.failAdids);
        this.bannerUtil.mFailCount = 0;
        // An existing view with this id is reused. Otherwise a FIT_XY ImageView is created and
        // added with the banner's mAdLp layout params.
        ImageView imageView = (ImageView) this.bannerUtil.mImageLayout.findViewById(R.id.banner_ad_image_view);
        if (imageView == null) {
            imageView = new ImageView(this.bannerUtil.mActivity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.bannerUtil.mImageLayout.addView(imageView, this.bannerUtil.mAdLp);
        }
        // A non-empty image list can still have an empty first URL; that case falls through to the
        // failure handling at the end.
        String url = adItem.getFirstImageUrl();
        if (!TextUtils.isEmpty(url)) {
            // Show URLs are reported before the bitmap loads, so an image that later fails to load
            // is still counted as shown.
            TTAdHelper.reportEvents(adItem.getShowUrls());
            if (GlobalApp.getInstance().isAlpha()) {
                AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
            }
            // Glide is bound to the application context, not the activity. code is final so the
            // anonymous listener can use it in its failure report.
            Glide.with(this.bannerUtil.mActivity.getApplication()).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                @Override // com.bumptech.glide.request.RequestListener
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // A failed image load is always reported as "errortype:1" with the original
                    // code, even when that code is 20001.
                    TtApiLoadCallback.this.bannerUtil.sendReportEvent(TtApiLoadCallback.this.advert, 0, "errortype:1", "sdkre:" + code);
                    TtApiLoadCallback.this.bannerUtil.doShowFail();
                    // Returning false lets Glide carry on with its normal target handling for the
                    // failure.
                    return false;
                }

                @Override // com.bumptech.glide.request.RequestListener
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    TtApiLoadCallback.this.bannerUtil.sendReportEvent(TtApiLoadCallback.this.advert, 1);
                    TtApiLoadCallback.this.bannerUtil.doShowSuccess();
                    // Returning false leaves it to Glide to place the bitmap into imageView.
                    return false;
                }
            }).into(imageView);
            // The click handler is set as soon as the load starts, whether or not the image later
            // loads.
            imageView.setOnClickListener(new TtApiClickListener2(this, adItem));
            return;
        }
        // Reached only when the first URL is empty. This path sends no logResponseSdk call, unlike
        // the empty-image path above.
        this.bannerUtil.doShowFail();
        if (20001 == code) {
            this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:3", "sdkre:" + code);
        } else {
            this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:1", "sdkre:" + code);
        }
    }
}
