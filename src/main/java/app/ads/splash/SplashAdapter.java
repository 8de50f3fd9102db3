/*
 * Fetches and shows a splash ad in a container each time onClick() is called. Its events reach a
 * DrawEventListener through SplashListener. The constructor only stores the activity, container,
 * ids and listener, so nothing is requested until onClick().
 */
package app.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvozo.ffmob.aggregation.ads.AdClickHandler;
import com.fenvozo.ffmob.aggregation.base.listener.DrawEventListener;
import com.qq.e.ads.splash.SplashAD;

public class SplashAdapter implements AdClickHandler {
    private final Activity activity;
    private final ViewGroup container;
    private final View placeholderView;
    private final String appId;
    private final String posId;
    /**
     * This field is package-private so that SplashListener can reach it directly.
     */
    final DrawEventListener listener;

    public SplashAdapter(Activity activity, ViewGroup container,
                         View placeholderView, String appId, String posId, DrawEventListener listener) {
        this.activity = activity;
        this.container = container;
        this.placeholderView = placeholderView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This field is public and reassigned on every onClick(). It holds the most recently created
     * splash ad and is null before the first call.
     */
    public SplashAD splashAD;

    @Override
    public void onClick() {
        // Each call builds a new splash ad and overwrites the field, so any earlier instance is no
        // longer referenced here.
        splashAD = new SplashAD(activity, appId, posId,
                new SplashListener(this), 3000);
        splashAD.fetchAndShowIn(container);
    }
}
