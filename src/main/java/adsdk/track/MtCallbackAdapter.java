package adsdk.track;

import android.view.View;
import android.view.ViewGroup;

import adsdk.loader.mt.MtAdListener;
import adsdk.loader.mt.MtAdRequest;
import adsdk.mediation.core.platform.meitu.InsertAdListener;
import app.manager.AdManager;

import com.meitu.ad.NativeResource;

/**
 * The Meitu loader's listener for a placement's listener: a loaded resource is drawn through the
 * loader, the drawn view goes into the request's top layout (or its container) and is exposed; the
 * events reach the placement's listener as CallbackAdapter passes them on; an insert listener also hears
 * the loaded ad's name and its close.
 */
class MtCallbackAdapter extends CallbackAdapter implements MtAdListener {
    private final AdManager manager;
    private final MtAdRequest request;

    MtCallbackAdapter(Object listener, AdManager manager, MtAdRequest request) {
        super(listener);
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onAdLoaded(Object resource, String title) {
        if (listener instanceof InsertAdListener && request.getAdMode() != 1) { // a bid's load (mode 1) is counted by its bid
            ((InsertAdListener) listener).onNameReceived(resource, title);
        }
        manager.bindWithData(resource, this, request);
    }

    @Override
    public void onAdRendered(Object resource) {
        View view = resource instanceof NativeResource ? ((NativeResource) resource).getView() : null;
        ViewGroup parent = request.getTopLayout() != null ? request.getTopLayout() : request.getContainer();
        if (view == null || parent == null) {
            onFail(-1, "no view");
            return;
        }
        parent.removeAllViews();
        parent.addView(view);
        if (request.getBottomLayout() != null) request.getBottomLayout().setVisibility(View.VISIBLE);
        onReady(resource);
        manager.unbindView(resource, view);
    }

    @Override
    public void onAdShow() {
        onShow(request.getAdvId());
    }

    @Override
    public void onAdClick(String url) {
        onClick(url);
    }

    @Override
    public void onAdFailed(int code, String message) {
        onFail(code, message);
    }

    @Override
    public void onClose() {
        if (listener instanceof InsertAdListener) {
            ((InsertAdListener) listener).onClose();
        }
    }
}
