/*
 * Base for the views of each ad format, holding the request, callback, container and a weak
 * reference to the context. bind and attach store these and then call prepare, which stops when
 * the context is gone or its Activity is finishing. The report methods turn a loaded ad and its
 * eCPM into a Bid for BidManager's pool under the request's app id.
 */
package adsdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adsdk.config.AdRequestParams;
import adsdk.view.callback.AdCallback;
import ad.bidding.Bid;
import ad.bidding.BidManager;

import java.lang.ref.WeakReference;

/**
 *   对应的广告类型（比如闪屏，插屏等）的View的基类
 */
public abstract class BaseAdView {

    protected ViewGroup container;
    protected AdCallback callback;

    protected AdRequestParams adRequest;
    /**
     * Weak so that a held view does not keep a finished Activity alive; it is rebuilt on each
     * bind, attach or bindWithData.
     */
    public WeakReference<Context> contextRef;


    protected void prepare() {
        if (isContextInvalid()) {
            return;
        }
    }

    /**
     * Calls destroy first so a reused view drops its previous ad. Callback and request are stored
     * before the null checks, so an early return leaves them set but with no context reference,
     * and prepare is not reached.
     */
    public void bind(AdRequestParams adRequest, AdCallback callback) {
        destroy();
        this.callback = callback;
        this.adRequest = adRequest;
        if (contextRef != null) {
            contextRef = null;
        }
        if (adRequest == null) {
            return;
        }
        if (this.callback == null) {
            return;
        }
        contextRef = new WeakReference<Context>(this.adRequest.getContext());
        prepare();
    }

    public abstract void destroy();
    public void onPause() {
    }
    public void onResume() {
    }


    public void onVisibility(final boolean isVisible) {
    }
    public void release() {
        if (adRequest != null) {
            adRequest.setContext(null);
        }
        if (container != null) {
            container = null;
        }
        destroy();
    }

    public boolean isReady() {
        return false;
    }

    public void attach(Context context, AdCallback callback, ViewGroup adContainer) {
        this.callback = callback;
        this.container = adContainer;
        if (contextRef != null) {
            contextRef = null;
        }
        this.contextRef = new WeakReference<>(context);
        prepare();
    }


    /**
     * Unlike bind, it calls neither destroy nor prepare, and a null data argument also leaves the
     * context reference empty.
     */
    public void bindWithData(Object data, AdCallback callback, AdRequestParams requestParams) {
        this.callback = callback;
        this.adRequest = requestParams;
        if (contextRef != null) {
            contextRef = null;
        }
        if (adRequest == null) {
            return;
        }
        if (this.callback == null) {
            return;
        }
        if (data == null) {
            return;
        }
        contextRef = new WeakReference<Context>(adRequest.getContext());
    }

    protected boolean isContextInvalid() {
        // The context must be an Activity; any other Context makes the cast throw
        // ClassCastException.
        return contextRef == null || contextRef.get() == null || ((Activity) contextRef.get()).isFinishing();
    }

    public boolean canHandle(Object object) {
        return false;
    }

    public void onViews(View... views) {
    }

    public void onViewUnbound(Object object, View view) {
    }

    /**
     * The loaded flag is whether the placement id contains "BIG"; for example, "X_BIG_1" gives
     * true.
     */
    public void reportExposure(final Object loadedAds){
        if(adRequest!=null)
            reportBidResult(loadedAds,adRequest.getEcpm(),adRequest.getPlacementId().contains("BIG"));
    }
    public void reportEcpm(final Object loadedAds, final int ecpm){
        if(adRequest!=null)
            reportBidResult(loadedAds,ecpm,adRequest.getPlacementId().contains("BIG"));
    }
    public void reportWin(final Object loadedAds, final boolean isWin){
        if(adRequest!=null)
            reportBidResult(loadedAds,adRequest.getEcpm(),isWin);
    }


    //竞价池未满，或为"GG-30"下的GDT_ZXR广告位时，把广告报价加入该平台的竞价池
    public void reportBidResult(Object nativeAd, int ecpm, boolean isLoaded){
        // && binds tighter than ||. A bid is added when the pool exists and is not full, or when
        // the app id is "GG-30" and the placement contains "GDT_ZXR". For example, GG-30 with
        // GDT_ZXR_2 adds a bid even to a full pool. adRequest must be non-null.
        if(BidManager.getPool(adRequest.getAppId())!=null &&
                BidManager.getPool(adRequest.getAppId()).isFull()==false||
                        (adRequest.getAppId().equals("GG-30") && adRequest.getPlacementId().contains("GDT_ZXR")
        )
                ){
            Bid bid = new Bid();
            bid.setAdId(adRequest.getPlacementId()); //广告位ID，唯一标示
            bid.setPrice(ecpm); //ecpm数据
            bid.setLoaded(isLoaded);
            bid.setNativeAd(adRequest.getData());
            bid.setSourceAd(nativeAd);
            BidManager.getPool(adRequest.getAppId()).addBid(bid);
        }

    }

    public void onLoadWithViews(Context context, Object data,View... views) {
    }

    public void onViewBound(Object object, View view) {
    }
    public void onErrorCode(int errorCode) {
    }


}
