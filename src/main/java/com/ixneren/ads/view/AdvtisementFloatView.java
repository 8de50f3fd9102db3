/*
 * Shows a small floating ad for the slot in adSlot and keeps it cycling. Events arrive in
 * onEventMainThread after the base register call in onAttachedToWindow. Matching, visible events
 * are drawn by one of three paths: an animated shelf-gift icon, an ADX native ad through
 * FfmobNativeInsertAction, or a Glide image or GIF. Invisible ones go to scheduleRetry. Every
 * refresh and retry funnels through showWithDelay, which either posts refreshTask2 or asks
 * AdManager for the slot's next ad, passing currentId. The detached flag, retryCount and
 * delayMillis are the shared state that gate and pace this loop.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.adInsertAction.FfmobNativeInsertAction;
import com.bumptech.glide.Glide;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.reader.ui.util.AdSettings;
import com.ixneren.reader.util.DateUtil;
import com.ixneren.readerapi.utils.DensityUtils;
import com.ixneren.readerapi.utils.UrlSigner;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvtisementFloatView extends AdvtisementBaseView implements View.OnClickListener {

    /**
     * Close button, passed to FfmobNativeInsertAction and AdDisplayHelper.bindCloseView; its id is
     * the only one that makes onClick hide the ad.
     */
    private ImageView closedView;

    /**
     * Inner container whose children are removed and rebuilt for every shown ad.
     */
    private RelativeLayout plaqueView;
    /**
     * Outer layout whose visibility shows or hides the whole floating ad.
     */
    private RelativeLayout plaqueLayout;
    private ImageView tagView;
    private AdCloseGroup closeGroup;

    private View rootView;

    /**
     * Cached frame animation, reused across updateAnimation calls and set to null once the static
     * image is shown instead.
     */
    private AnimationDrawable frameAnimation;

    // 广告设置
    AdSettings adSettings;

    /**
     * Id of the ad last shown, sent back to AdManager.loadAdWithType when requesting the next one;
     * stopAd sets it to -1.
     */
    int currentId;
    /**
     * Set on detach and cleared on attach; while true, showWithDelay neither posts nor
     * loads.
     */
    boolean detached = false;

    /**
     * Consecutive retries since the last successful image show; initView, stopAd and showImageAd
     * reset it to 0.
     */
    int retryCount = 0;
    /**
     * Delay of the last retry, kept so scheduleRetry can double it.
     */
    private long delayMillis = 0;

    /**
     * Built on the first ADX ad and reused after that; releaseViews drops it so the next ADX ad
     * builds a fresh one.
     */
    private FfmobNativeInsertAction insertAction;


    @Override
    protected void releaseViews() {
        insertAction = null;
    }


    /**
     * Hides and empties both containers; nothing is scheduled here.
     */
    @Override
    protected void startAd() {
        plaqueLayout.setVisibility(GONE);
        plaqueView.setVisibility(GONE);
        plaqueView.removeAllViews();
    }

    /**
     * Resets the retry backoff and currentId, then requests a new ad at once through
     * showWithDelay(0), which does nothing while detached.
     */
    @Override
    protected void stopAd() {
        retryCount = 0;
        currentId = -1;
        showWithDelay(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lets onEventMainThread receive AdvertData events; detached is cleared
        // before loadAd so the refresh loop can run again.
        super.register(this);
        detached = false;
        // The base detach nulled the handler; without a new one no refresh or retry is posted.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.unregister(this);
        // Once set, later showWithDelay calls, whether from retries or refreshes, do nothing until
        // the next attach.
        detached = true;
    }


    @Override
    public void onEventMainThread(AdvertData event) {
        // Events are dropped once context is gone, while isStarted() is true, or when the event's
        // advId is empty or differs from adSlot.
        if (context == null) {
            return;
        }

        if (event != null && !isStarted() && !TextUtils.isEmpty(event.getAdvId()) &&
                event.getAdvId().equals(adSlot)) {

            // The previous ad is cleared before any branch, so an invisible event also removes
            // what was on screen.
            plaqueLayout.setVisibility(View.GONE);
            plaqueView.setVisibility(View.GONE);
            plaqueView.removeAllViews();
            if (event.isVisiable()) {
                currentId = event.getId();
                // The shelf gift path needs both slot GG-43 and SDK SHELFGIFT; ADX_SDK is checked
                // for any slot, and everything else is drawn as an image or GIF.
                if ("GG-43".equals(event.getAdvId()) && "SHELFGIFT".equals(event.getSdkId())) {
                    showShelfGift(event, adSlot);
                } else if ("ADX_SDK".equals(event.getSdkId())) {
                    showAdxAd(event);
                } else {
                    showImageAd(event);
                }
                // closeGroup gets the event only on the visible path; an invisible event leaves it
                // with the previous data.
                closeGroup.setData(event);
            } else {
                // An invisible ad counts as a failure and goes into the backoff in scheduleRetry.
                scheduleRetry();
            }

        }

    }

    /**
     * Chooses the placement key: for GG-43 and GG-46 the configured field from
     * AdManager.getAdField wins, with each slot's string resource as fallback when it is empty,
     * while any other slot always uses the GG-43 resource. The cast below requires context to be
     * an Activity.
     */
    private void showAdxAd(AdvertData event) {
        String adxId = context.getString(R.string.adx_appid);
        String key = com.ixneren.ads.AdManager.getAdField(event.getSdkId(), event.getAdvId());
        if ("GG-43".equals(event.getAdvId())) {
            key = key.isEmpty() ? context.getString(R.string.adx_float_43_id) : key;
        } else if ("GG-46".equals(event.getAdvId())) {
            key = key.isEmpty() ? context.getString(R.string.adx_float_46_id) : key;
        } else {
            key = context.getString(R.string.adx_float_43_id);
        }
        if (insertAction == null) {
            // The action is bound at creation to the advId, both containers, the close button and
            // imageLoadingListener.
            insertAction = new FfmobNativeInsertAction((Activity) this.context, event.getAdvId(), plaqueLayout, plaqueView, closedView, imageLoadingListener);
        }
        // Each call wraps this view in a new FloatAdListener for the load callbacks.
        insertAction.loadNativeAd(adxId, key, event, null, new FloatAdListener(this), "7");
    }


    @Override
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so rootView is the same object
        // as this.
        rootView = inflater.inflate(R.layout.advertise_float_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        plaqueView = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        closeGroup = (AdCloseGroup) rootView.findViewById(R.id.ad_close_group);
        tagView = (ImageView) rootView.findViewById(R.id.ad_tag_view);
        // On the shelf gift path this listener is later replaced by showShelfGift's own click
        // listener.
        plaqueView.setOnClickListener(this);
        plaqueLayout.setVisibility(View.GONE);
        closedView = (ImageView) rootView.findViewById(R.id.adv_plaque_closed_view);
        adSettings = AdSettings.getInstance();
        retryCount = 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button hides the layout and cancels pending callbacks; clicks on other
        // views are only tracked.
        if (v.getId() == R.id.adv_plaque_closed_view) {
            plaqueLayout.setVisibility(GONE);
            clearCallbacks();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    protected AdvtisementFloatView(Context context) {
        super(context);
    }

    public AdvtisementFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AdvtisementFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * One Runnable instance is reused for every delayed refresh posted by showWithDelay.
     */
    private Runnable refreshTask2 = new FloatRefreshTask(this);

    /**
     * Static form that forwards to the instance method.
     */
    static void showWithDelay(AdvtisementFloatView view, long delay) {
        view.showWithDelay(delay);
    }

    /**
     * Does nothing while detached. Otherwise clearCallbacks runs first, then a positive delay
     * posts refreshTask2 and zero or a negative delay asks AdManager right away for the slot,
     * passing currentId; for example scheduleRetry's first call posts refreshTask2 after 100 ms,
     * while stopAd's call with 0 loads at once.
     */
    void showWithDelay(long delay) {
        if (!detached) {
            clearCallbacks();
            if (delay > 0) {
                this.postDelayed(refreshTask2, delay);
            } else {
                AdManager.loadAdWithType(AdvtisementFloatView.this.adSlot, currentId);
            }
        }


    }


    private void showShelfGift(final AdvertData event, final String sid) {
        // Both containers are made visible and sized to wrap the animated icon.
        plaqueLayout.setVisibility(VISIBLE);
        plaqueView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plaqueView.setLayoutParams(params);
        final ImageView imageView = new ImageView(context);

        updateAnimation(imageView);
        plaqueView.removeAllViews();
        plaqueView.addView(imageView);
        // The show is reported under sid, which onEventMainThread passes as adSlot.
        AdvertReporter.reportShow(null, sid, event);

        // The click handler receives the image view, the event and sid.
        plaqueView.setOnClickListener(new FloatAdDateClickListener(this, imageView, event, sid));

        // A refresh is scheduled only for a positive carousel time in seconds, floored at 30 s: 10
        // gives 10000 ms, raised to 30000, while 45 gives 45000 ms unchanged.
        if (event.getCarouselTime() > 0) {
            long delayTime = 1000 * event.getCarouselTime();
            if (delayTime < 1000 * 30) {
                delayTime = 1000 * 30;
            }
            showWithDelay(delayTime);
        }


    }



    void updateAnimation(ImageView imageView) {
        // Plays the gift animation unless a stored shelf gift date exists and
        // DateUtil.isAfter(that date, today) is false, in which case a static drawable is shown.
        // Today is formatted and parsed back so both dates are compared without a time of day.
        String dates = adSettings.getShelfGiftDate();
        imageView.setVisibility(VISIBLE);
        boolean openAnim = true;
        if (!TextUtils.isEmpty(dates)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = simpleDateFormat.format(new Date());
            Date nowDate = DateUtil.parseDate(today, "yyyy-MM-dd");
            Date shelfEndDate = DateUtil.parseDate(dates, "yyyy-MM-dd");
            openAnim = DateUtil.isAfter(shelfEndDate, nowDate);
        }
        //开启动画
        if (openAnim) {
            // A cached animation is stopped before it is attached to the new image view and
            // started again; otherwise it is loaded from resources, which must hold an
            // animation-list for the cast to succeed.
            if (frameAnimation != null) {
                frameAnimation.stop();
            } else {
                Resources resource = getResources();
                frameAnimation = (AnimationDrawable) resource.getDrawable(R.drawable.anim_package_list_item);
            }

            if (frameAnimation != null) {
                imageView.setImageDrawable(frameAnimation);
                frameAnimation.start();
            }
        } else {
            // Dropping the cached animation means the next animated call loads it again from
            // resources.
            if (frameAnimation != null) {
                frameAnimation.stop();
                frameAnimation = null;
            }
            Resources resource = getResources();
            Drawable drawable = resource.getDrawable(R.drawable.package1);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 显示gif或者图片广告
     */
    private void showImageAd(final AdvertData event) {
        if (event == null) {
            return;
        }

        // A quote URL ending in "&md=" is replaced by its signed form from UrlSigner before use;
        // the cast requires an Activity context.
        if (!TextUtils.isEmpty(event.getQuoteUrl()) && event.getQuoteUrl().endsWith("&md=")) {
            event.setQuoteUrl(UrlSigner.signUrl((Activity) context, event.getQuoteUrl()));
        }

        plaqueView.setVisibility(VISIBLE);
        tagView.setVisibility(GONE);
        // Both sides are 65 dp converted to pixels, and plaqueLayout is resized to that square.
        int width = DensityUtils.dip2px(context, 65.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        plaqueLayout.setLayoutParams(params);
        plaqueView.removeAllViews();
        String imageUrl = event.getImageUrl();

        // With no image URL the attempt counts as a failure: a retry is scheduled and nothing is
        // reported.
        if (TextUtils.isEmpty(imageUrl)) {
            scheduleRetry();
            return;
        }
        // GIF URLs go through showGifAd, which makes the layout visible and floors the carousel
        // delay; other images are shown right away and floored here.
        if (BookFileUtils.isGif(imageUrl)) {
            final ImageView imageView = new ImageView(context);
            plaqueView.addView(imageView, width, width);
            imageView.setOnClickListener(new FloatAdOpenClickListener(this, event));

            // Not floored here; showGifAd raises a positive delay below 30000 ms to 30000.
            long delayTime = 1000 * event.getCarouselTime();
            showGifAd(imageUrl, imageView, delayTime);
        } else {
            plaqueLayout.setVisibility(View.VISIBLE);
            final ImageView imageView = new ImageView(context);
            plaqueView.addView(imageView, width, width);
            imageView.setOnClickListener(new FloatAdOpenClickListenerAlt(this, event));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context.getApplicationContext()).load(imageUrl).into(imageView);
            // 下一次循环
            if (event.getCarouselTime() > 0) {
                // Same floor as the shelf gift path: a carousel time of 20 s becomes 30000 ms.
                long delayTime = 1000 * event.getCarouselTime();
                if (delayTime < 1000 * 30) {
                    delayTime = 1000 * 30;
                }
                showWithDelay(delayTime);
            }
        }

        // On both image paths the close button is bound to this container, the backoff is reset
        // and the show is reported.
        AdDisplayHelper.getInstance().bindCloseView(plaqueView, closedView, null, false);
        plaqueLayout.invalidate();
        retryCount = 0;
        AdvertReporter.reportShow(null, event.getAdvId(), event);
    }

    /**
     * Backoff between attempts: the first call waits 100 ms, the second 10000 ms, and each later
     * one doubles the previous delay, so the third waits 20000 ms and the fourth 40000 ms.
     * retryCount rises after the delay is chosen and is reset only outside this method.
     */
    final void scheduleRetry() {
        if (retryCount == 0) {
            delayMillis = 100L;
        } else if (retryCount == 1) {
            delayMillis = 10000L; // 10s
        } else {
            delayMillis *= 2L;
        }
        retryCount++;
        showWithDelay(delayMillis);
    }

    /**
     * Loads the URL as an animated GIF. A positive delay below 30000 ms is raised to that value,
     * so 5000 becomes 30000; zero or less schedules no refresh.
     */
    private void showGifAd(final String imageUrl, final ImageView imageView, final long delayTime) {
        Glide.with(context.getApplicationContext()).asGif().load(imageUrl).into(imageView);
        plaqueLayout.setVisibility(View.VISIBLE);
        if (delayTime > 0) {
            showWithDelay(delayTime < 1000 * 30 ?
                    1000 * 30 : delayTime);
        }
    }

    /**
     * Handed to FfmobNativeInsertAction when it is first built; it holds a reference to this view.
     */
    private ImageLoadingListener imageLoadingListener = new FloatImageLoadingListener(this);

    interface PositionListener {
        void onPositionChanged(final int position);
    }

}
