package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdBannerUtil;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.reader.ui.LoadingView;
import com.xiadu.book.R;

/**
 * Banner ad of a page (shelf, rankings, web pages). It listens for its slot's AdvertData and hands
 * each to AdBannerUtil; a close by the user hides it until an ad is shown again. pause/start and
 * resume/stop stop and restart the banner while the page is hidden.
 */
public class AdvtisementBannerView extends AdvtisementBaseView {

    private RelativeLayout plaqueLayout;
    private AdCloseGroup closeGroup;

    AdBannerUtil bannerAd;

    /** Set when the user closed the banner, cleared when an ad is shown again. */
    boolean adClosed;

    public AdvtisementBannerView(Context context) {
        super(context);
    }

    public AdvtisementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvtisementBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.advertise_view, this, true);
        plaqueLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_layout);
        closeGroup = (AdCloseGroup) rootView.findViewById(R.id.ad_close_group);
        RelativeLayout imageLayout = (RelativeLayout) rootView.findViewById(R.id.adv_plaque_view);
        imageLayout.setOnClickListener(new BannerAdClickListener(this));
        ImageView closedView = (ImageView) rootView.findViewById(R.id.adv_plaque_closed_view);
        closedView.setOnClickListener(new BannerAdTrackListener(this));
        plaqueLayout.setVisibility(GONE);
        if (TextUtils.isEmpty(pageId) && context instanceof LoadingView) {
            pageId = ((LoadingView) context).getPageId();
        }
        if (context instanceof Activity) {
            bannerAd = new AdBannerUtil((Activity) context, plaqueLayout, adSlot, pageId, adListener);
        }
        register(this);
        loadAd();
    }

    @Override
    public void onEventMainThread(AdvertData event) {
        if (context == null || bannerAd == null || event == null || adClosed) {
            return;
        }
        if (!TextUtils.isEmpty(event.getAdvId()) && event.getAdvId().equals(adSlot)) {
            AdDisplayHelper.getInstance().setCallback(new BannerAdListener(this));
            closeGroup.setData(event);
            bannerAd.showBanner(event);
        }
    }

    @Override
    protected void releaseViews() {
        unregister(this);
        AdDisplayHelper.getInstance().setCallback(null);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    protected void startAd() {
        if (bannerAd != null) {
            bannerAd.onPause();
        }
    }

    @Override
    protected void stopAd() {
        if (bannerAd != null) {
            bannerAd.onResume();
        }
    }

    @Override
    public void setAdViewListener(com.ixneren.ads.listener.AdViewListener listener) {
        super.setAdViewListener(listener);
        if (bannerAd != null) {
            bannerAd.setAdViewListener(listener);
        }
    }
}
