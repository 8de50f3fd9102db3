// Stand-in for the TT ad SDK's bridge module (com.advert.ttadsdk): its splash manager, which
// AdInitializer registers by name. It loads a banner through the TT SDK stand-in and shows it in
// the request's splash container (its banner container, the splash's frame, made visible); the
// ad's show and clicks reach the app's AdCompleteListener.
package com.advert.ttadsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.comm.advert.info.model.AdRewardInfo;
import com.comm.advert.listener.AdCompleteListener;
import com.comm.advert.render.TtAdManagerRender;

public class TTAdManager implements TtAdManagerRender {
    /** The listener of the load in progress or shown; a cancelled load's answer is dropped. */
    private AdCompleteListener current;
    private View shown;

    @Override
    public void load(final AdRewardInfo info, final AdCompleteListener listener) {
        current = listener;
        AdSlot slot = new AdSlot.Builder().setCodeId(info.getPlacementId()).build();
        TTAdSdk.getAdManager().createAdNative(info.getActivity()).loadBannerAd(slot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                if (current == listener) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                if (current != listener || info.getSplashContainer() == null) {
                    return;
                }
                shown = ad.getBannerView();
                if (info.getBannerContainer() != null) {
                    info.getBannerContainer().setVisibility(View.VISIBLE);
                }
                info.getSplashContainer().removeAllViews();
                info.getSplashContainer().addView(shown, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdBegin();
                    }
                });
            }
        });
    }

    @Override
    public void cancel(String advId) {
        current = null;
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
