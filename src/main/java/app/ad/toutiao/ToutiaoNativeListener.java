package app.ad.toutiao;

import adsdk.view.callback.AdCallback;
import android.view.View;

/**
 * Native ad callbacks: an error code and message, a touch with coordinates, and the view when it
 * is ready.
 */
public interface ToutiaoNativeListener extends AdCallback {
    void onAdError(int code, String message);

    void onAdTouch(View view, float x, float y);
    void onAdReady(View view,String title,int type);
}
