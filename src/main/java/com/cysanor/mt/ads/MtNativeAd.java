/*
 * Wraps one native ad from the MTAdNative SDK in the BaseAdView lifecycle. There are two paths.
 * prepare calls loadAd, which fetches a fresh ad; its NativeAdCallback reports the load and calls
 * reportWin. bindWithData instead draws already-loaded data into a view through DrawViewCallback.
 * Both paths assign adListener before giving a callback to the SDK, because both callback classes
 * read that field. loadAd always builds a new MTAdNative, while bindWithData reuses an existing
 * one; release, which destroy calls, tears it down.
 */
package com.cysanor.mt.ads;

import android.text.TextUtils;
import android.view.View;

import com.meitu.ad.MTAdNative;
import com.meitu.ad.NativeResource;

import adsdk.config.AdRequestParams;
import adsdk.loader.mt.MtAdListener;
import adsdk.loader.mt.MtAdRequest;
import adsdk.view.BaseAdView;
import adsdk.view.callback.AdCallback;

public class MtNativeAd extends BaseAdView {
    private MtAdRequest config;
    MtAdListener adListener;
    private MTAdNative adNative;

    @Override
    public void onViewUnbound(Object data, View view) {
        super.onViewUnbound(data, view);
        // Exposure is reported to the SDK when the view is unbound, and only if an MTAdNative
        // exists.
        this.exposeView(view);
    }

    @Override
    protected void prepare() {
        super.prepare();
        this.loadAd((MtAdRequest)this.adRequest);
    }

    @Override
    public void destroy() {
        this.release();
    }

    public void release() {
        if (this.adNative != null) {
            this.adNative.onDestory();
        }

    }

    // True when the resource uses template "407".
    boolean isValidTemplate(NativeResource resource) {
        // TextUtils.isEmpty treats null as empty, so a resource with no template yields false
        // without reaching equals.
        return !TextUtils.isEmpty(resource.getTemplate()) && resource.getTemplate().equals("407");
    }

    private void loadAd(MtAdRequest request) {
        this.config = request;
        // callback must be an MtAdListener, or this cast throws ClassCastException.
        this.adListener = (MtAdListener)this.callback;
        this.adNative = new MTAdNative(this.contextRef.get(), request.getAppId(), request.getAppKey(), request.getPositionId(), request.getChannel());
        this.adNative.loadAd(request.getLoadParams(), new NativeAdCallback(this));
    }

    public void exposeView(View view) {
        if (this.adNative != null) {
            this.adNative.onExposured(view);
        }

    }

    @Override
    public void bindWithData(Object data, AdCallback callback, AdRequestParams params) {
        super.bindWithData(data, callback, params);
        this.config = (MtAdRequest)params;
        this.adListener = (MtAdListener)callback;
        // The instance from an earlier loadAd is kept; a new one is built from the bound params
        // only when none exists.
        if (this.adNative == null) {
            this.adNative = new MTAdNative(this.contextRef.get(), this.config.getAppId(), this.config.getAppKey(), this.config.getPositionId(), this.config.getChannel());
        }

        this.adNative.drawView((NativeResource)data, new DrawViewCallback(this));
    }
}
