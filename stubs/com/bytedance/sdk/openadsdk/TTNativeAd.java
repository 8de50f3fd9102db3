// Stand-in for the Pangle (TT) ad SDK's TTNativeAd: one native ad and its interaction.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    /** 4 is a download ad; the stand-in ad opens a page (3). */
    int INTERACTION_TYPE_BROWSER = 3;
    int INTERACTION_TYPE_DOWNLOAD = 4;

    String getTitle();

    String getDescription();

    int getInteractionType();

    /** Clicks on clickViews and creativeViews reach listener; the show is reported at once. */
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
