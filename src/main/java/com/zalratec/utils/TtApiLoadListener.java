/*
 * Handles the result of a TT API ad request for a FeedAdHost. On success it records load failures
 * and exposure, fills the host's plaque container with a full-size image of the ad, attaches a
 * click handler, starts the skip countdown and notifies the display duration. On a null result it
 * reports the failure code and an error to the host. Whether the image itself loaded is reported
 * later from Glide's request listener, not when the request is made.
 */
package com.zalratec.utils;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.util.GlobalApp;

class TtApiLoadListener implements AdLoadListener {
        final FeedAdHost owner;
        final AdvertData advert;

        TtApiLoadListener(FeedAdHost owner, AdvertData advert) {
            this.owner = owner;
            this.advert = advert;
        }

        @Override
        public void onAdLoaded(AdItem result, int code) {
            if (owner.activity == null || owner.activity.isFinishing()) {//页面已销毁时不再处理
                return;
            }
            // A null result is the failure case, and code then carries the reason.
            if (result != null) {
                AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), owner.errorCount, owner.errorAdIds);
                if (owner.listener != null) {
                    // The listener hears showTime before the view is built.
                    owner.listener.onAdShow(owner.showTime);
                }
                TTAdHelper.reportEvents(result.getShowUrls());
                // The response is logged only when the app reports itself as alpha.
                if (GlobalApp.getInstance().isAlpha()) {
                    AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 3, null);
                }
                try {
                    // postId comes from the host's advertData, while the other fields come from
                    // this advert.
                    AdPointReporter.getInstance().reportExposure(advert.getAdvId(), owner.advertData.getPostId(), advert.getAdName(), advert.getSdkId(),
                            advert.getAdRealName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.plaqueLayout.setVisibility(View.VISIBLE);
                // One MATCH_PARENT params object is shared by the plaque view and the image.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                owner.plaqueView.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(owner.activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams);
                // Loading through the application, rather than the activity, ties the Glide
                // request to the app's lifecycle.
                Glide.with(owner.activity.getApplication())
                        .asBitmap()
                        .load(result.getFirstImageUrl())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // code is the value captured from onAdLoaded. 20001 maps to
                                // errortype:3 and anything else to errortype:1; for example, 0
                                // gives "errortype:1","sdkre:0".
                                if (20001 == code) {
                                    FeedAdHost.reportClick(owner, advert, 0, new String[]{"errortype:3", "sdkre:" + code});
                                } else {
                                    FeedAdHost.reportClick(owner, advert, 0, new String[]{"errortype:1", "sdkre:" + code});
                                }
                                // Returning false leaves Glide's own handling of the target in
                                // place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // A loaded image is reported as status 1 with no extras.
                                FeedAdHost.reportClick(owner, advert, 1, new String[0]);
                                return false;
                            }
                        })
                        .into(imageView);
                // Passing this lets the click handler reach both the host and the advert.
                imageView.setOnClickListener(new TtApiClickListener(this, result));
                // Clearing first keeps exactly one image in the plaque view.
                owner.plaqueView.removeAllViews();
                owner.plaqueView.addView(imageView);
                // showTime is in seconds and is converted to milliseconds for the countdown; for
                // example, 5 gives 5000.
                FeedAdHost.showSkipView(owner, owner.showTime * 1000L, owner.plaqueView);
                owner.plaqueView.invalidate();
                FeedAdHost.notifyDuration(owner, owner.showTime);
            } else {
                // Same code mapping as the image-failure path, applied when no ad came back.
                if (20001 == code) {
                    FeedAdHost.reportClick(owner, advert, 0, new String[]{"errortype:3", "sdkre:" + code});
                } else {
                    FeedAdHost.reportClick(owner, advert, 0, new String[]{"errortype:1", "sdkre:" + code});
                }
                // Logs under the fixed sdk id "TT_API" and the host's advId, not the advert's ids.
                AdvertReporter.logResponseSdk(owner.advId, "TT_API", 1, "" + code);
                FeedAdHost.reportError(owner, code, "请求失败");
            }
        }

    }
