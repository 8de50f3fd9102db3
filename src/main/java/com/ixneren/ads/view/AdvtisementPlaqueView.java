/*
 * Invisible host for popup ads of adSlot: initView hides it, and drawing is left to a
 * PopupAdController. It registers and calls loadAd on attach and unregisters on detach. A matching
 * event builds the controller once and passes the event with adListener2 to showAd; releaseViews
 * releases the controller and drops the listener.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdListener;
import com.ixneren.ads.utils.PopupAdController;

public class AdvtisementPlaqueView extends AdvtisementBaseView {

    private PopupAdController controller;
    private AdListener adListener2;

    @Override
    protected void releaseViews() {
        if (controller != null) {
            controller.release();
            controller = null;
        }
        adListener2 = null;
    }

    @Override
    protected void startAd() {

    }

    @Override
    protected void stopAd() {

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        super.register(this);
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregister(this);
    }


    @Override
    public void onEventMainThread(AdvertData event) {
        // Events are dropped after context is gone or when the advId is empty or differs from
        // adSlot.
        if (context == null) {
            return;
        }
        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adSlot)) {

            // Any exception from building the controller or showing the ad is printed and that
            // event is dropped.
            try {
                if (controller == null) {
                    Context targetContext = context;
                    // A non-Activity ContextWrapper is unwrapped one level; the cast that follows
                    // still needs an Activity.
                    if (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        targetContext = ((ContextWrapper)context).getBaseContext();
                    }
                    controller = new PopupAdController((Activity) targetContext, this, this.adSlot);
                }
                controller.showAd(event, adListener2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener is read on each showAd call, so a change applies from the next event.
     */
    public void setAdListener(AdListener listener2) {
        this.adListener2 = listener2;
    }

    public AdvtisementPlaqueView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setVisibility(GONE);
    }

    public AdvtisementPlaqueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
