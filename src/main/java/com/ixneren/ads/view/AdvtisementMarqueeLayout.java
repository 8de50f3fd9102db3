/*
 * Shows a scrolling text ad for the fixed slot AD_ID and keeps it cycling. init inflates the
 * layout, takes the icon's AnimationDrawable when there is one and asks AdManager for the slot's
 * ad. Each visible text event sets the text, reports the show, starts the icon and posts a
 * MarqueeRefreshTask after 2000 ms; other events for the slot hide the view. pause and resume both
 * cancel the pending hideTask, and resume also requests the next ad with currentId.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.view.AlwaysMarqueeTextView;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.xiadu.book.R;

/**
 * Scrolling text ad for slot GG-2. It registers on EventBus in init and again on reattach, and
 * unregisters on detach.
 */
public class AdvtisementMarqueeLayout extends LinearLayout {

    public static final String AD_ID = "GG-2";

    AlwaysMarqueeTextView marqueeText;
    private ImageView iconView;

    private AnimationDrawable iconAnimation;

    /**
     * Set in each constructor and nulled on detach; a null value makes onEventMainThread drop
     * events and tells onAttachedToWindow to register again.
     */
    Context context;

    public AdvtisementMarqueeLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getDefault().unregister(this);
        if (marqueeText != null) {
            marqueeText.resetMarquee();
        }
        if (iconAnimation != null) {
            iconAnimation.stop();
        }
        context = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Context is null only after a detach, so this re-registers without doubling the init registration.
        if (context == null) {
            context = getContext();
            register();
        }
    }

    /**
     * True after pause until the next resume; resume does nothing unless it is set.
     */
    boolean paused = false;
    /**
     * Id of the ad last shown or passed to scheduleHide, sent to AdManager.loadAdWithType on
     * resume.
     */
    int currentId = -1;
    public void onEventMainThread(AdvertData event) {

        // Events are dropped unless context is an Activity that is not finishing.
        if (context == null || !(context instanceof Activity) || ((Activity)context).isFinishing()) {
            return;
        }

        if (event != null && !TextUtils.isEmpty(event.getAdvId()) && AD_ID.equals(event.getAdvId())) {
            // Only a visible text-type ad is shown; any other event for the slot hides the view
            // and stops the icon.
            if (event.isVisiable()  && event.getAdType() == AdvertData.AD_TYPE_TEXT) {
                currentId = event.getId();
                setVisibility(VISIBLE);
                // The event is kept as the view's tag, and the whole layout becomes clickable
                // through clickListener.
                this.setTag(event);
                setOnClickListener(clickListener);
                // The scrolling text is the event's getSdkId value.
                marqueeText.setText(event.getSdkId());
                marqueeText.resetMarquee();
                AdvertReporter.reportShow(null, AD_ID, event);
                if (iconAnimation != null) {
                    iconAnimation.start();
                }
                // A new MarqueeRefreshTask is posted for every shown event.
                handler.postDelayed(new MarqueeRefreshTask(this), 2000);

            } else {
                setVisibility(GONE);
                if (iconAnimation != null) {
                    iconAnimation.stop();
                }
            }
        }
    }
    private void register() {
        EventBusHelper.getDefault().register(this);
        AdManager.loadAdById(AdvtisementMarqueeLayout.AD_ID);
    }

    private View.OnClickListener clickListener = new MarqueeAdClickListener(this);

    private Handler handler;

    private void init() {
        setBackgroundColor(Color.WHITE);
        handler = new Handler(Looper.getMainLooper());
        setVisibility(GONE);
        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.advertise_marquee_layout, this, true);
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.adv_notice_content);
        iconView = (ImageView) findViewById(R.id.adv_notice_icon_view);
        // The cast fails if the icon's drawable is not an AnimationDrawable; iconAnimation then
        // stays null, and every use checks for that.
        try {
            iconAnimation = (AnimationDrawable) iconView.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        register();
    }

    public void resume() {
        // Calling resume without a prior pause does nothing; otherwise the pending hide is
        // cancelled and the next ad is requested.
        if (paused) {
            paused = false;
            if (handler != null) {
                handler.removeCallbacks(hideTask);
                AdManager.loadAdWithType(AD_ID, currentId);
            }
        }
    }

    public void pause() {
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(hideTask);
        }
    }

    // The shelf starts and stops the marquee under these names.
    public void startScroll() {
        resume();
    }

    public void stopScroll() {
        pause();
    }

    final void scheduleHide(final int id) {
        // Records id as currentId and replaces any pending hideTask with one that runs after 2000
        // ms; without a handler nothing happens.
        if (handler != null) {
            currentId = id;
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, 2000);
        }
    }

    private Runnable hideTask = new MarqueeHideTask(this);

    public AdvtisementMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdvtisementMarqueeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

}
