/*
 * Wraps one SDK banner, created at construction with a listener that reports events and inserts
 * the banner into the container; load() starts the request.
 */
package ad.banner.ffmob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.ads.BannerAd;
import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;
import com.fenvozo.ffmob.banner.BannerAD;
import com.fenvozo.ffmob.banner.BannerLoadConfig;

public class FfmobBannerAd implements BannerAd {

    /**
     * Package-visible so BannerListener can add this view to the container.
     */
    final BannerAD bannerAd;

    public FfmobBannerAd(Activity context, ViewGroup containerView, String appId, String posId, BannerEventListener callback) {
        // 横幅Banner广告
        bannerAd = new BannerAD(context, appId, posId,
                new BannerListener(this, callback, containerView)
        );
    }

    @Override
    public View getView() {
        return bannerAd;
    }

    @Override
    public void load() {
        bannerAd.loadAd(new BannerLoadConfig(0));
    }

    /**
     * Empty: only the listener given to the constructor receives events, and one set here is
     * ignored.
     */
    @Override
    public void setListener(BannerEventListener listener) {

    }

    /**
     * Does nothing; the banner is neither removed from its container nor released here.
     */
    @Override
    public void destroy() {

    }
}
