package app.ad.nativeview;

import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAdListener;

class AdLoadListener implements NativeAdListener {

    final NativeAdView host;

    AdLoadListener(NativeAdView host) {
        this.host = host;
    }

    @Override
    public void onLoad(NatiAd ad) {
        host.adData = ad;
        if (!host.active) {
            // ad loading timeout
            onError(-1, "");
            return;
        }

        // ad without image
        if (ad.getImg() == null || ad.getImg().length() == 0) {
            onError(-1, "");
            return;
        }

        // load image, don't block main thread, start new thread now
        new Thread(new LoadImageTask(this, ad)).start();
    }

    @Override
    public void onError(int code, String msg) {
        if (host.active) {
            // ad loading failed
            host.notifyFailed();
        }
    }
}
