/*
 * Shows a spread ad for adSlot through a SpreadAdView helper. Nothing happens on attach until
 * setPermisstion(true); after that the view registers, makes sure a main-thread handler exists and
 * posts a SpreadStartTask after 500 ms. A matching event builds the helper once with the Activity,
 * clickListener, rootView and adSlot, then passes it the event. startAd unregisters, so later
 * events are ignored until the next permitted attach or refresh.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.zalratec.utils.SpreadAdView;
import com.xiadu.book.R;

public class AdvtisementSpreadView extends AdvtisementBaseView {

    private SpreadAdView spreadHelper;


    private View rootView;

    /**
     * Gate for onAttachedToWindow. setPermisstion sets it to the value passed.
     */
    private boolean permitted = false;

    private SpreadAdView.SpreadAdListener clickListener;

    public AdvtisementSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementSpreadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.advertise_view, this, true);
        // The banner part of the shared layout is hidden.
        RelativeLayout bannerView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        bannerView.setVisibility(GONE);
    }

    @Override
    protected void releaseViews() {

        if (spreadHelper != null) {
            spreadHelper.release();
            spreadHelper = null;
        }

    }

    @Override
    protected void startAd() {
        super.unregister(this);
    }

    @Override
    protected void stopAd() {

    }

    public void refresh() {
        // Runs the attach path again, so it has an effect only while permitted is true.
        onAttachedToWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!permitted) {
            return;
        }
        super.register(this);
        // A main-looper handler is created when none exists, so the start task can always be
        // posted.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(new SpreadStartTask(this), 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregister(this);
    }

    @Override
    public void onEventMainThread(AdvertData event) {
        // Events are kept only when advId is non-empty and equals adSlot.
        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adSlot)) {
            if (spreadHelper == null) {
                // clickListener is captured only when the helper is first built, so a later
                // setClickListener does not reach it; the cast requires an Activity context.
                spreadHelper = new SpreadAdView(((Activity) context), clickListener, rootView, adSlot);
            }
            spreadHelper.showAd(event);
        }
    }

    public void setClickListener(SpreadAdView.SpreadAdListener clickListener) {
        this.clickListener = clickListener;
    }


    final void onShow() {

    }

    public void setPermisstion(boolean value) {
        permitted = value;
    }
}
