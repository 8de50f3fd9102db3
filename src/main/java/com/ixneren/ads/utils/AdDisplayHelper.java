package com.ixneren.ads.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.point.AdPointReporter;

/**
 * Shared helper that puts the close button on a displayed ad and tells the current banner callback
 * when an ad is shown and when the user closes it.
 */
public class AdDisplayHelper {

    /** Told when an ad with a close button is shown and when that button is clicked. */
    public interface AdVisibilityListener {
        void onClick();

        void onShow();
    }

    private static final AdDisplayHelper INSTANCE = new AdDisplayHelper();

    AdVisibilityListener listener;

    private AdDisplayHelper() {
    }

    public static AdDisplayHelper getInstance() {
        return INSTANCE;
    }

    public void setCallback(AdVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the close button of an ad in container (unless hideClose) and binds it: a click clears
     * and hides the container. The callback is told that the ad is shown.
     */
    public void bindCloseView(RelativeLayout container, ImageView closeView, Object ad, boolean hideClose) {
        if (closeView != null) {
            closeView.setVisibility(hideClose ? View.GONE : View.VISIBLE);
            closeView.setOnClickListener(new AdViewClickListener(this, ad, container, closeView));
        }
        if (listener != null) {
            listener.onShow();
        }
    }

    public void setupCloseView(RelativeLayout container, ImageView closeView, Object ad, boolean hideClose) {
        bindCloseView(container, closeView, ad, hideClose);
    }

    /**
     * Shows a feed ad's close button; a click hides the ad's layout, reports the close for pageId
     * and tells both the ad's listener and the banner callback.
     */
    public void bindCloseView(final AdActionListener adListener, final ImageView closeButton, final String pageId) {
        if (closeButton == null) {
            return;
        }
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = closeButton.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setVisibility(View.GONE);
                }
                AdPointReporter.getInstance().reportAdClose(pageId, "", "", "", "");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        if (listener != null) {
            listener.onShow();
        }
    }
}
