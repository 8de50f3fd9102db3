/*
 * Forwards SDK events for an ad being drawn into a view to the owning MtNativeAd's adListener.
 * MtNativeAd.bindWithData sets that field before it creates this callback. A loaded resource is
 * reported as rendered, not as loaded, and clicks pass an empty string.
 */
package com.cysanor.mt.ads;

import com.meitu.ad.IMTAdCallBack;
import com.meitu.ad.NativeResource;

class DrawViewCallback implements IMTAdCallBack {
    final MtNativeAd owner;

    DrawViewCallback(MtNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.adListener.onClose();
    }

    @Override
    public boolean onAdLoaded(NativeResource resource) {
        owner.adListener.onAdRendered(resource);
        return false;
    }

    @Override
    public void onClick() {
        owner.adListener.onAdClick("");
    }

    @Override
    public boolean onFailed(int code, String message) {
        owner.adListener.onAdFailed(code, message);
        return false;
    }

    @Override
    public void onShow() {
        owner.adListener.onAdShow();
    }
}
