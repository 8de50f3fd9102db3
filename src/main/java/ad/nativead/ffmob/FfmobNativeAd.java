/*
 * Serves a splash slot from native ad data. show() starts a load through NativeListener, and each
 * loaded item is wrapped in NativeAdItem and handed to the SplashEventListener, which is left to
 * render it. NativeAdItem maps the SDK's fields onto the framework's NativeAd2 getters. It turns
 * the receiver's click and exposure calls into both a callback event and an SDK report.
 */
package ad.nativead.ffmob;

import android.app.Activity;
import android.view.View;

import ads.sdk.core.provider.model.NativeAd2;

import com.fenvozo.ffmob.aggregation.ads.SplashAd2;
import com.fenvozo.ffmob.aggregation.base.listener.SplashEventListener;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.nativead.NativeAd;

import java.util.List;

public class FfmobNativeAd implements SplashAd2 {

    /**
     * Package-visible so NativeListener can report load results and errors.
     */
    SplashEventListener callback;
    private final Activity activity;

    private NativeAd nativeAdLoader;

    public FfmobNativeAd(Activity context, String appId, String posId, SplashEventListener callback) {
        this.nativeAdLoader = new NativeAd(context, appId, posId);
        this.callback = callback;
        this.activity = context;
    }

    @Override
    public void show() {
        // Nothing is requested at construction; each show() call starts a new load with a new
        // listener.
        nativeAdLoader.loadAd(new NativeListener(this));
    }

    /**
     * Binds the SDK item to this wrapper's activity and callback so later clicks and exposures
     * reach both.
     */
    final NativeAd2 toNativeAdData(NatiAd adData) {
        return new NativeAdItem(adData, activity, callback);
    }

    /**
     * The getters pass SDK fields through unchanged, and several read differently named SDK
     * fields; for example, getButtonText returns the source field.
     */
    public static class NativeAdItem implements NativeAd2 {


        private NatiAd ad;
        private Activity mActivity;
        private SplashEventListener mCallback;

        public NativeAdItem(NatiAd ad, Activity activity, SplashEventListener callback) {
            this.ad = ad;
            this.mActivity = activity;
            this.mCallback = callback;
        }

        @Override
        public List<String> getImageList() {
            return ad.getImgs();
        }

        @Override
        public String getDescription() {
            return ad.getDesc();
        }

        @Override
        public String getImageUrl() {
            return ad.getImg();
        }

        @Override
        public String getAdvertiser() {
            return ad.getCtatext();
        }

        @Override
        public String getAdLabel() {
            return ad.getTmid();
        }

        @Override
        public String getButtonText() {
            return ad.getSource();
        }

        @Override
        public String getIcon() {
            return ad.getIcon();
        }

        @Override
        public String getName() {
            return ad.getName();
        }

        @Override
        public String getTitle() {
            return ad.getTitle();
        }

        @Override
        public String getAdSource() {
            // No source name is supplied; always null.
            return null;
        }

        @Override
        public void registerClick(View view) {
            // The callback hears of the click before the SDK is told, with the activity as
            // context.
            mCallback.onClick();
            ad.click(mActivity);
        }

        @Override
        public void registerExposure(View view) {
            // Exposure fires onShow on the callback and then reports the display to the SDK.
            mCallback.onShow();
            ad.display();
        }

        /**
         * Reports a click together with the clicked view but, unlike registerClick, does not
         * notify the callback; the null check covers an item built without data.
         */
        public void reportClick(View view) {
            if (ad != null) {
                ad.clk(mActivity, view);
            }
        }
    }
}
