/*
 * Wraps a banner view so the banner interface can create, load, show and destroy it. An inner
 * listener turns the view's callbacks into BannerEventListener calls. The constructor builds the
 * view and empties the container, and load() starts a fetch. When the g() callback arrives, the
 * view is attached to the container and onAdLoaded is reported. Events only reach the listener set
 * most recently, because setListener replaces the view's listener.
 */
package app.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

public class BannerAdapter implements BannerAd {
    private final BannerView bannerView;
    private final ViewGroup container;

    /**
     * The container is emptied here but the banner is not added yet. Once g() attaches it, the
     * banner is the container's only child.
     */
    public BannerAdapter(Activity activity, ViewGroup adContainer, String appId, String posId, BannerEventListener listener) {
        bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
        bannerView.setADListener(new BannerListener(listener));

        container = adContainer;
        container.removeAllViews();
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void load() {
        bannerView.loadAD();
    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public void setListener(BannerEventListener listener) {
        // This replaces the listener given to the constructor, so later callbacks reach only the
        // new listener.
        bannerView.setADListener(new BannerListener(listener));
    }

    /**
     * The class is inner so that g() can reach bannerView and container. Only a(), d(), g() and
     * a(AdError) forward anything; the other callbacks are empty.
     */
    private class BannerListener implements BannerADListener {
        private final BannerEventListener listener;

        public BannerListener(BannerEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void a() {
            listener.onClick();
        }

        @Override
        public void b() {

        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
            listener.onShow();
        }

        @Override
        public void e() {

        }

        @Override
        public void f() {

        }

        @Override
        public void g() {
            // The banner is attached once, on the first callback; later refreshes find it already
            // in the container.
            if (bannerView.getParent() == null) {
                container.addView(bannerView);
            }
            listener.onAdLoaded();
        }

        @Override
        public void a(AdError adError) {
            // The ad error's own code and message are dropped. Every failure is reported as code
            // -1 with the fixed text "No ad".
            listener.setListener(new AdErrorInfo(-1, "No ad"));
        }
    }
}
