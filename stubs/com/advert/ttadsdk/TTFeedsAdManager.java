// Stand-in for the TT ad SDK's bridge module (com.advert.ttadsdk): its feed ad manager, which
// AdInitializer registers by name. loadAd and preloadAd load a feed ad through the TT SDK stand-in;
// the render methods fill the views they are given with it (title, description, image) and
// bindAdView shows a view of it in the skeleton it is given. Shows reach AdClickListener.onAdDismissed (which the app's
// listeners take as the show) and clicks its onClick.
package com.advert.ttadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.comm.advert.AdClickListener;
import com.comm.advert.AdViewBindListener;
import com.comm.advert.BoardAdInteractionListener;
import com.comm.advert.listener.AdxStyle20CloseListener;
import com.comm.advert.render.AdViewRenderer;

import java.util.Collections;
import java.util.List;

import standin.ads.PlainAd;

public class TTFeedsAdManager implements AdViewRenderer {
    private TTFeedAd feedAd;

    @Override
    public void preloadAd(Activity activity, String id, int width, int height, AdxStyle20CloseListener listener) {
        loadAd(activity, id, width, height, listener);
    }

    @Override
    public void loadAd(Activity activity, String id, int width, int height, final AdxStyle20CloseListener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(id).setImageAcceptedSize(width, height).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onLoadFailed(code, message, true);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                feedAd = ads.get(0);
                listener.onLoadSuccess(PlainAd.IMAGE_URL, feedAd.getTitle());
            }
        });
    }

    @Override
    public void renderBanner(Activity activity, View view, View container, ViewGroup skeleton, AdClickListener listener) {
        fill(skeleton, listener, view, container);
    }

    @Override
    public void renderNative(Activity activity, View itemView, TextView title, TextView desc, View image, ViewGroup skeleton, AdClickListener listener) {
    }

    @Override
    public void renderSplash(ViewGroup container, View skipView, View fullImage, View halfImage, View topImage, View logoImage, AdClickListener listener) {
        fill(container, listener, skipView, fullImage, halfImage, topImage, logoImage);
    }

    @Override
    public void renderFeed(ViewGroup container, View fullImage, View listLeft, View listRight, View groupView, View videoView, AdClickListener listener) {
        fill(container, listener, fullImage, listLeft, listRight, groupView, videoView);
    }

    @Override
    public void bindAdView(View rootView, View skeleton, final AdViewBindListener listener) {
        if (feedAd == null || !(skeleton instanceof ViewGroup)) {
            listener.onError(-1, "no ad");
            return;
        }
        View view = PlainAd.newView(skeleton.getContext(), null, null);
        ((ViewGroup) skeleton).addView(view);
        skeleton.setVisibility(View.VISIBLE);
        feedAd.registerViewForInteraction((ViewGroup) skeleton, Collections.singletonList(view), null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View v, TTNativeAd ad) {
                        if (listener instanceof View.OnClickListener) {
                            ((View.OnClickListener) listener).onClick(v);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View v, TTNativeAd ad) {
                        onAdClicked(v, ad);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (listener instanceof BoardAdInteractionListener) {
                            ((BoardAdInteractionListener) listener).onShow();
                        }
                    }
                });
        listener.onBind(view);
    }

    /** The first two text views get the ad's title and description, the first image view its image. */
    private void fill(ViewGroup container, final AdClickListener listener, View... views) {
        if (feedAd == null || container == null) {
            return;
        }
        int texts = 0;
        boolean image = false;
        for (View v : views) {
            if (v instanceof TextView && texts < 2) {
                ((TextView) v).setText(texts++ == 0 ? feedAd.getTitle() : feedAd.getDescription());
            } else if (v instanceof ImageView && !image) {
                ((ImageView) v).setImageBitmap(PlainAd.image());
                image = true;
            }
        }
        feedAd.registerViewForInteraction(container, Collections.singletonList((View) container), null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        listener.onClick(view);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        listener.onClick(view);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        listener.onAdDismissed();
                    }
                });
    }
}
