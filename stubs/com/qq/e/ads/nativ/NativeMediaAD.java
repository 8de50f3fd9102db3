// Stand-in for the GDT ad SDK's NativeMediaAD: loadAD answers on the main Looper with the plain
// stand-in ad (an image ad, no video); its exposure and clicks reach the listener. Nothing is
// fetched.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.PlainAd;

public class NativeMediaAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeMediaADListener listener;

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                List<NativeMediaADData> ads = new ArrayList<NativeMediaADData>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    PlainNativeData data = new PlainNativeData();
                    data.mediaListener = listener;
                    ads.add(data);
                }
                listener.a(ads);
            }
        });
    }

    /** Under the short names the app's code implements. */
    public interface NativeMediaADListener {
        /** Loaded. */
        void a(List<NativeMediaADData> ads);

        /** No ad. */
        void a(AdError error);

        /** Clicked. */
        void a(NativeMediaADData ad);

        /** Exposure. */
        void b(NativeMediaADData ad);

        /** Status changed. */
        void c(NativeMediaADData ad);

        /** Video loaded (after preLoadVideo). */
        void d(NativeMediaADData ad);

        /** Error on one ad. */
        void a(NativeMediaADData ad, AdError error);
    }
}
