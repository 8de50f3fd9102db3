/*
 * Shows a banner ad for adSlot by handing all loading and drawing to an AdBannerUtil built in
 * initView from the Activity context, plaqueLayout, adSlot, pageId and the current listener. The
 * EventBus handler is empty, so ads reach the view only through showBanner, which checks the slot
 * and started state first. releaseViews destroys the helper, clears the shared AdDisplayHelper
 * callback and drops context, after which showBanner returns early; release2 runs it as part of a
 * full teardown.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdViewListener;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.reader.ui.LoadingView;
import com.common.libraries.log.WebViewLog;
import com.ixneren.ads.utils.AdBannerUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class AdvtisementListBannerView extends AdvtisementBaseView
        implements View.OnClickListener {
    private RelativeLayout plaqueLayout;
    private RelativeLayout imageLayout;
    private View rootView;
    private AdCloseGroup closeGroup;
    private static final String TAG = "AdvtisementListBannerView";
    public AdvtisementListBannerView(Context context) {
        super(context);
    }

    public AdvtisementListBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //显示广告
    AdBannerUtil bannerUtil;
    /**
     * Set only when the close button is clicked; nothing in this class sets it back to false.
     */
    boolean closedByUser = false;

    public RelativeLayout getmImageLayout() {
        return imageLayout;
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.advertise_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        closeGroup = (AdCloseGroup) rootView.findViewById(R.id.ad_close_group);
        // The existing layout params object is changed in place to the banner height dimension.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(com.cysanor.mt.R.dimen.banner_ad_height);
        plaqueLayout.setVisibility(GONE);

        // The shared AdDisplayHelper's callback is set to a BannerCloseListener for this view and
        // cleared with null in releaseViews.
        AdDisplayHelper.getInstance().setCallback(new BannerCloseListener(this));

        // When no pageId was given, one is taken from a LoadingView context.
        if (TextUtils.isEmpty(pageId)) {
            if (context instanceof LoadingView) {
                pageId = ((LoadingView) context).getPageId();
            }
        }

        // The cast requires an Activity context; the listener passed here is whatever is set at
        // this point, and setAdViewListener forwards later ones.
        bannerUtil = new AdBannerUtil((Activity) context, plaqueLayout, adSlot, pageId, this.adListener);
    }

    @Override
    protected void releaseViews() {
        AdDisplayHelper.getInstance().setCallback(null);
        plaqueLayout.setVisibility(GONE);
        if (bannerUtil != null) {
            bannerUtil.destroy();
            bannerUtil = null;
        }
        context = null;
    }

    @Override
    protected void startAd() {
        if (bannerUtil != null) {
            bannerUtil.onPause();
        }
    }


    @Override
    protected void stopAd() {
        if (bannerUtil != null) {
            bannerUtil.onResume();
        }
    }

    public void release2() {
        // started is set first so showBanner rejects events during teardown; the handler, context
        // and listener are dropped around the view release.
        started = true;
        clearCallbacks();
        mainHandler = null;
        releaseViews();
        context = null;
        adListener = null;
    }

    // 是否被用户手动关闭
    public boolean isClosedByUser() {
        return closedByUser;
    }

    public void reload() {
        loadAd();
    }

    @Override
    protected void release() {

    }


    @Override
    public void onEventMainThread(AdvertData event) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.adv_plaque_closed_view) {
            closedByUser = true;
            plaqueLayout.setVisibility(GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setAdViewListener(AdViewListener adListener) {
        super.setAdViewListener(adListener);
        // While bannerUtil is null the listener is only stored in the base class.
        if (bannerUtil != null) {
            bannerUtil.setAdViewListener(adListener);
        }
    }

    public void showBanner(AdvertData event) {
        // Nothing is shown after release, before the helper exists, for a null event, or while
        // isStarted() is true; a matching advId then updates closeGroup and passes the event to
        // the helper.
        if (context == null || bannerUtil == null || event == null || isStarted()) {
            return;
        }
        // adSlot 广告位ID
        if (!TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adSlot)) {
            WebViewLog.info(TAG, "AdvertData : " + event.toString());
            closeGroup.setData(event);
            bannerUtil.showBanner(event);
        }
    }
}
