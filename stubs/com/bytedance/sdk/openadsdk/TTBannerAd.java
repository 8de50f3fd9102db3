// Stand-in for the Pangle (TT) ad SDK's TTBannerAd: a banner with its own view.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    /** Clicks on the banner view reach listener; the show is reported once the view is attached. */
    void setBannerInteractionListener(AdInteractionListener listener);

    /** Shows an "x" on the banner; choosing it reaches callback.onSelected. */
    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
