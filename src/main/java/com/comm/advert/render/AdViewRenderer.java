/*
 * Contract for laying ad content into host views. Four render methods each take the views of one
 * layout (banner, native item with title and description, splash with skip and image views, or
 * feed) plus an AdClickListener for clicks. bindAdView ties a root view and skeleton to an
 * AdViewBindListener instead.
 */
package com.comm.advert.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.comm.advert.AdClickListener;
import com.comm.advert.AdViewBindListener;
import com.comm.advert.AdxStyle18ClickListener;
import com.comm.advert.listener.AdxStyle20CloseListener;

/**
 * 广告布局渲染接口
 */
public interface AdViewRenderer extends AdxStyle18ClickListener {

    void renderBanner(Activity activity, View view, View container, ViewGroup skeleton, AdClickListener listener);

    void renderNative(Activity activity, View itemView, TextView title, TextView desc, View image, ViewGroup skeleton, AdClickListener listener);

    void renderSplash(ViewGroup container, View skipView, View fullImage, View halfImage,
                      View topImage, View logoImage, AdClickListener listener);

    void renderFeed(ViewGroup container, View fullImage, View listLeft, View listRight, View groupView, View videoView, AdClickListener listener);

    void bindAdView(View rootView, View skeleton, AdViewBindListener listener);

    /**
     * loadAd and preloadAd take identical arguments: an activity, an id, a width, a height and a
     * close listener.
     */
    void loadAd(Activity activity, String id, int width, int height, AdxStyle20CloseListener listener);

    void preloadAd(Activity activity, String id, int width, int height, AdxStyle20CloseListener listener);

}
