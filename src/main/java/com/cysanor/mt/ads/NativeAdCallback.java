/*
 * Forwards SDK events for a load started by MtNativeAd.loadAd to the owner's adListener. On a
 * successful load it first reports the resource with its title, then calls reportWin with the
 * result of the template check. So listeners see the load before the win report.
 */
package com.cysanor.mt.ads;

import com.meitu.ad.IMTAdCallBack;
import com.meitu.ad.NativeResource;

class NativeAdCallback implements IMTAdCallBack {
    final MtNativeAd owner;

    NativeAdCallback(MtNativeAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        owner.adListener.onClose();
    }

    @Override
    public boolean onAdLoaded(NativeResource resource) {
        owner.adListener.onAdLoaded(resource, resource.getTitle());
        owner.reportWin(resource, owner.isValidTemplate(resource));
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
