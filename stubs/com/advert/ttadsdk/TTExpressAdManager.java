// Stand-in for the TT ad SDK's bridge module (com.advert.ttadsdk): its express ad manager, which
// AdInitializer registers by name. The app calls none of its members.
package com.advert.ttadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.comm.advert.AdClickListener;
import com.comm.advert.AdViewBindListener;
import com.comm.advert.listener.AdxStyle20CloseListener;
import com.comm.advert.render.TtExpressAdManagerRender;

public class TTExpressAdManager implements TtExpressAdManagerRender {

    @Override
    public void renderBanner(Activity activity, View view, View container, ViewGroup skeleton, AdClickListener listener) {
    }

    @Override
    public void renderNative(Activity activity, View itemView, TextView title, TextView desc, View image, ViewGroup skeleton, AdClickListener listener) {
    }

    @Override
    public void renderSplash(ViewGroup container, View skipView, View fullImage, View halfImage, View topImage, View logoImage, AdClickListener listener) {
    }

    @Override
    public void renderFeed(ViewGroup container, View fullImage, View listLeft, View listRight, View groupView, View videoView, AdClickListener listener) {
    }

    @Override
    public void bindAdView(View rootView, View skeleton, AdViewBindListener listener) {
    }

    @Override
    public void loadAd(Activity activity, String id, int width, int height, AdxStyle20CloseListener listener) {
    }

    @Override
    public void preloadAd(Activity activity, String id, int width, int height, AdxStyle20CloseListener listener) {
    }
}
