/*
 * Loads one template-rendered feed ad and places it in a given container, with this class acting
 * as its own listener. show() requests one ad. When a(List) fires, the previous view is destroyed,
 * and the new first view replaces the container's contents and is rendered. Clicks, shows and load
 * failures are forwarded to the FeedEventListener. The render-failure callback g() becomes an
 * error with code -1.
 */
package app.ads.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.adapter.gdt.GdtAdUtils;
import app.ads.model.AdErrorInfo;

import com.fenvozo.ffmob.aggregation.ads.FeedAd;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.FeedEventListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAdapter implements FeedAd, NativeExpressAD.NativeExpressADListener {
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView adView;
    private FeedEventListener listener;
    private ViewGroup container;

    public NativeExpressAdapter(Activity activity, ViewGroup adContainer, AdSlotSetting slotSetting, FeedEventListener listener) {
        nativeExpressAD = new NativeExpressAD(activity,
                GdtAdUtils.buildAdSize(slotSetting), slotSetting.getAppId(), slotSetting.getPosId(), this);
        // The ad size and the video options both come from the same slot setting, through the
        // helper's buildAdSize and buildVideoOption.
        nativeExpressAD.setVideoOption(GdtAdUtils.buildVideoOption(slotSetting));
        this.listener = listener;
        this.container = adContainer;
    }

    @Override
    public void show() {
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void a(NativeExpressADView nativeExpressADView) {
        listener.onClick();
    }

    @Override
    public void b(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void c(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void d(NativeExpressADView nativeExpressADView) {
        listener.onShow();
    }

    @Override
    public void e(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void f(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void g(NativeExpressADView nativeExpressADView) {
        // This callback carries only the view, so a fixed code -1 and message take the place of
        // error details.
        listener.setListener(new AdErrorInfo(-1, "render ad error"));
    }

    @Override
    public void h(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void a(AdError adError) {
        listener.setListener(new AdErrorInfo(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void a(List<NativeExpressADView> list) {
        // Each successful load replaces the held view. The old one is destroyed first, before its
        // reference is overwritten.
        if (adView != null) {
            adView.destroy();
        }
        // Only the first view is used. An empty list would throw IndexOutOfBoundsException.
        adView = list.get(0);

        // The container may have been hidden, so it is made visible for the new ad.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        // Clearing first leaves the new view as the container's only child and removes the old ad
        // view destroyed above.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        container.addView(adView);
        // Rendering starts only after the view is attached. A render failure comes back through
        // g().
        adView.render();

        this.listener.onClose();
    }
}
