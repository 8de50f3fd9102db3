package adsdk.track;

import adsdk.mediation.core.platform.meitu.InsertAdListener;
import adsdk.view.callback.AdCallback;
import sdk.ads.api.listener.banner.BannerEventListener;
import sdk.ads.api.listener.event.AdvertEventListener;
import sdk.ads.api.listener.load.AdvertLoadListener;
import sdk.ads.api.listener.video.VideoEventListener;
import sdk.ads.mediation.platform.banner.BannerLoadListener;

/**
 * Passes a loader's AdCallback events (ready, fail, show, click) on to a platform listener that
 * names them differently. A show whose first argument is a negative code is a failure (that is how
 * app.manager.AdManager reports a missing loader).
 */
class CallbackAdapter implements AdCallback {
    final Object listener;

    CallbackAdapter(Object listener) {
        this.listener = listener;
    }

    @Override
    public <T> void onReady(T obj) {
        if (listener instanceof AdvertLoadListener) {
            ((AdvertLoadListener) listener).onSuccess(obj);
        } else if (listener instanceof AdvertEventListener) {
            ((AdvertEventListener) listener).onSuccess(obj);
        } else if (listener instanceof BannerEventListener) {
            ((BannerEventListener) listener).onSuccess(obj);
        } else if (listener instanceof VideoEventListener) {
            ((VideoEventListener) listener).onSuccess(obj);
        } else if (listener instanceof BannerLoadListener) {
            ((BannerLoadListener) listener).onReady(obj);
        } else if (listener instanceof sdk.mediation.ad.loader.listener.AdEventListener) {
            ((sdk.mediation.ad.loader.listener.AdEventListener) listener).onLoad(obj);
        } else if (listener instanceof ads.mediation.core.loader.event.AdEventListener) {
            ((ads.mediation.core.loader.event.AdEventListener) listener).onComplete(obj);
        } else if (listener instanceof InsertAdListener) {
            ((InsertAdListener) listener).onReady(obj);
        }
    }

    @Override
    public void onFail(Object... obj) {
        if (listener instanceof AdvertLoadListener) {
            ((AdvertLoadListener) listener).onError(obj);
        } else if (listener instanceof AdvertEventListener) {
            ((AdvertEventListener) listener).onError(obj);
        } else if (listener instanceof BannerEventListener) {
            ((BannerEventListener) listener).onError(obj);
        } else if (listener instanceof VideoEventListener) {
            ((VideoEventListener) listener).onError(obj);
        } else if (listener instanceof BannerLoadListener) {
            ((BannerLoadListener) listener).onFailed(obj);
        } else if (listener instanceof sdk.mediation.ad.loader.listener.AdEventListener) {
            ((sdk.mediation.ad.loader.listener.AdEventListener) listener).onFail(obj);
        } else if (listener instanceof ads.mediation.core.loader.event.AdEventListener) {
            ((ads.mediation.core.loader.event.AdEventListener) listener).onError(obj);
        } else if (listener instanceof InsertAdListener) {
            ((InsertAdListener) listener).onError(obj);
        }
    }

    @Override
    public void onShow(Object... obj) {
        if (obj != null && obj.length > 0 && obj[0] instanceof Integer && (Integer) obj[0] < 0) {
            onFail(obj);
            return;
        }
        Object first = obj != null && obj.length > 0 ? obj[0] : null;
        if (listener instanceof AdvertLoadListener) {
            ((AdvertLoadListener) listener).onShow(first);
        } else if (listener instanceof AdvertEventListener) {
            ((AdvertEventListener) listener).onShow(first);
        } else if (listener instanceof BannerEventListener) {
            ((BannerEventListener) listener).onShow(first);
        } else if (listener instanceof VideoEventListener) {
            ((VideoEventListener) listener).onShow(first);
        } else if (listener instanceof BannerLoadListener) {
            ((BannerLoadListener) listener).onShown(obj);
        } else if (listener instanceof sdk.mediation.ad.loader.listener.AdEventListener) {
            ((sdk.mediation.ad.loader.listener.AdEventListener) listener).onExpose(obj);
        } else if (listener instanceof ads.mediation.core.loader.event.AdEventListener) {
            ((ads.mediation.core.loader.event.AdEventListener) listener).onSuccess(obj);
        } else if (listener instanceof InsertAdListener) {
            ((InsertAdListener) listener).onShow(first);
        }
    }

    @Override
    public void onClick(Object... obj) {
        if (listener instanceof AdvertLoadListener) {
            ((AdvertLoadListener) listener).onClick(obj);
        } else if (listener instanceof AdvertEventListener) {
            ((AdvertEventListener) listener).onClick(obj);
        } else if (listener instanceof BannerEventListener) {
            ((BannerEventListener) listener).onClick(obj);
        } else if (listener instanceof VideoEventListener) {
            ((VideoEventListener) listener).onClick(obj);
        } else if (listener instanceof ads.mediation.core.loader.event.AdEventListener) {
            ((ads.mediation.core.loader.event.AdEventListener) listener).onClick(obj != null && obj.length > 0 ? obj[0] : null);
        }
    }
}
