// Stand-in for the GDT ad SDK's NativeExpressAD: loadAD answers on the main Looper with views
// that show the plain stand-in ad once rendered. Nothing is fetched.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.ads.PlainAd;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD(final int count) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> views = new ArrayList<NativeExpressADView>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    views.add(new NativeExpressADView(context, listener));
                }
                listener.a(views);
            }
        });
    }

    /** Under the short names the app's code implements. */
    public interface NativeExpressADListener {
        /** No ad. */
        void a(AdError error);

        /** Loaded. */
        void a(List<NativeExpressADView> views);

        /** Clicked. */
        void a(NativeExpressADView view);

        /** Closed. */
        void b(NativeExpressADView view);

        /** Rendered. */
        void c(NativeExpressADView view);

        /** Exposure. */
        void d(NativeExpressADView view);

        /** Left the application. */
        void e(NativeExpressADView view);

        /** Overlay opened. */
        void f(NativeExpressADView view);

        /** Render failed. */
        void g(NativeExpressADView view);

        /** Overlay closed. */
        void h(NativeExpressADView view);
    }
}
