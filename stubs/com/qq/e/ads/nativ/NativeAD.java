// Stand-in for the GDT ad SDK's NativeAD: loadAD answers on the main Looper with the plain
// stand-in ad (up to the count asked for). Nothing is fetched.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        standin.ads.PlainAd.post(new Runnable() {
            @Override
            public void run() {
                List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new PlainNativeData());
                }
                listener.onADLoaded(ads);
                listener.a(ads);
            }
        });
    }

    /**
     * The app's code implements this under two sets of names: the SDK's own and short ones (a);
     * NativeAD calls both, so each caller overrides the set it uses.
     */
    public interface NativeAdListener {
        default void onADLoaded(List<NativeADDataRef> ads) {
        }

        default void onNoAD(AdError error) {
        }

        default void onADStatusChanged(NativeADDataRef ad) {
        }

        default void onADError(NativeADDataRef ad, AdError error) {
        }

        /** onADLoaded. */
        default void a(List<NativeADDataRef> ads) {
        }

        /** onNoAD. */
        default void a(AdError error) {
        }

        /** onADStatusChanged. */
        default void a(NativeADDataRef ad) {
        }

        /** onADError. */
        default void a(NativeADDataRef ad, AdError error) {
        }
    }
}
