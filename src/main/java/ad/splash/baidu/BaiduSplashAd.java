/*
 * Wraps a Baidu splash ad for a draw slot. The constructor only registers the app id and stores
 * its arguments, and the ad itself is created in onClick(). Events come back through
 * BaiduSplashListener, which reads callback from this object.
 */
package ad.splash.baidu;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.fenvozo.ffmob.aggregation.ads.AdClickHandler;
import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;

public class BaiduSplashAd implements AdClickHandler {

    private final Activity activity;
    private final ViewGroup container;
    private final String appId;
    private final String posId;
    private SplashAd splashAd;
    final DrawEventListener callback;

    public BaiduSplashAd(Activity context, ViewGroup container, String appId, String posId,
                         DrawEventListener callback) {
        // The app id is set statically on the SDK at construction, ahead of the SplashAd built in
        // onClick().
        SplashAd.setAppSid(context, appId);
        this.activity = context;
        this.container = container;
        this.appId = appId;
        this.posId = posId;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        // Each call builds a new SplashAd in the container and overwrites the previous reference.
        splashAd = new SplashAd(activity, container,
                new BaiduSplashListener(this), posId,true);
    }

}
