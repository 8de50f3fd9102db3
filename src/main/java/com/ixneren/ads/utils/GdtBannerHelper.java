package com.ixneren.ads.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Puts a GDT banner view into the banner's container with its close button (AdDisplayHelper).
 */
public final class GdtBannerHelper {

    private static final GdtBannerHelper INSTANCE = new GdtBannerHelper();

    private GdtBannerHelper() {
    }

    public static GdtBannerHelper getInstance() {
        return INSTANCE;
    }

    public void show(RelativeLayout container, ImageView closeView, View bannerView, boolean hideClose) {
        if (container == null || bannerView == null) {
            return;
        }
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        container.removeAllViews();
        container.addView(bannerView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        AdDisplayHelper.getInstance().bindCloseView(container, closeView, bannerView, hideClose);
    }
}
