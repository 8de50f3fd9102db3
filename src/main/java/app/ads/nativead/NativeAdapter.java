/*
 * Loads one native ad and hands it to a SplashEventListener as a NativeAd. The native ad object is
 * created with a NativeListener bound to this adapter. show() requests a single ad. When the list
 * arrives, the listener calls convertAds, which wraps the first entry in NativeAdData. The caller
 * then builds its own view from the getters and reports exposure and clicks back through that
 * object.
 */
package app.ads.nativead;

import android.app.Activity;
import android.view.View;

import app.ads.model.NativeAd;

import com.fenvozo.ffmob.aggregation.ads.SplashAd2;
import com.fenvozo.ffmob.aggregation.base.listener.SplashEventListener;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class NativeAdapter implements SplashAd2 {
    private NativeAD nativeAD;

    public NativeAdapter(Activity activity, String appId, String posId, SplashEventListener listener) {
        nativeAD = new NativeAD(activity, appId, posId, new NativeListener(this, listener));
    }

    @Override
    public void show() {
        // This only requests one ad and draws nothing. The result arrives through NativeListener.
        nativeAD.loadAD(1);
    }

    final NativeAd convertAds(List<NativeADDataRef> ads) {
        return new NativeAdData(ads);
    }

    static class NativeAdData implements NativeAd {
        private final NativeADDataRef dataRef;

        public NativeAdData(List<NativeADDataRef> ads) {
            // Only the first element is kept and any further entries are ignored. An empty list
            // throws IndexOutOfBoundsException.
            dataRef = ads.get(0);
        }

        @Override
        public void registerExposure(View view) {
            dataRef.onExposured(view);
        }

        @Override
        public String getAdLabel() {
            // Fields that are not read from the data reference return null, so callers must check
            // them before use.
            return null;
        }

        @Override
        public List<String> getImageList() {
            return dataRef.getImgList();
        }

        @Override
        public String getDescription() {
            return dataRef.getDesc();
        }

        @Override
        public String getImageUrl() {
            return dataRef.getImgUrl();
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public String getButtonText() {
            return null;
        }

        @Override
        public String getAdSource() {
            return null;
        }

        @Override
        public String getIcon() {
            return dataRef.getIconUrl();
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getTitle() {
            return dataRef.getTitle();
        }

        @Override
        public void registerClick(View view) {
            dataRef.onClicked(view);
        }
    }
}
