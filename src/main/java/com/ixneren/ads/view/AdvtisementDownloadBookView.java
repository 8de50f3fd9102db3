/*
 * Pop-up banner ad view: it inflates advertise_view, and on attach subscribes to EventBus and
 * calls loadAd, which schedules the report task only for auto-loading views. A matching AdvertData
 * event lazily creates an InsertAdController bound to the host Activity and shows the ad with no
 * click listener. Detaching runs the base release, which frees the banner helper and the
 * controller, and then unregisters.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.PageIdProvider;
import com.common.libraries.log.WebViewLog;
import com.ixneren.ads.utils.AdBannerUtil;
import com.zalratec.utils.InsertAdController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * - 类的功能描述：弹窗banner广告View
 */
public class AdvtisementDownloadBookView extends AdvtisementBaseView implements View.OnClickListener {
    private View adView;
    private InsertAdController adHelper;
    private RelativeLayout plaqueLayout;

    private AdBannerUtil bannerUtil;

    public AdvtisementDownloadBookView(Context context) {
        super(context);
    }

    public AdvtisementDownloadBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adView = inflater.inflate(R.layout.advertise_view, this, true);
        plaqueLayout = (RelativeLayout) adView.findViewById(R.id.adv_plaque_layout);
    }

    @Override
    protected void releaseViews() {
        // bannerUtil and adHelper are each null-checked, so this can run before any ad was shown;
        // adHelper is nulled so a later event builds a new one.
        if (bannerUtil != null)
            bannerUtil.destroy();
        if (adHelper != null) {
            adHelper.release();
            adHelper = null;
        }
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

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the close view hides the plaque layout; every click, whichever view, is passed on
        // to the analytics tracker.
        if (v.getId() == R.id.adv_plaque_closed_view) {
            plaqueLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The base detach has already released the helpers and dropped the handler; unregistering
        // afterwards still works because it depends only on autoLoad and the EventBus state.
        super.unregister(this);
    }

    @Override
    public void onEventMainThread(AdvertData data) {
        if (data != null && !TextUtils.isEmpty(data.getAdvId()) && data.getAdvId().equals(adSlot)){
            // pageId is read from context as given, before any unwrapping, and only while it is
            // still empty.
            if (TextUtils.isEmpty(pageId) && TextUtils.isEmpty(pageId)) {
                if (context instanceof PageIdProvider) {
                    pageId = ((PageIdProvider) context).getPageId();
                }
            }
            Context hostContext = context;
            // context可能是ContextWrapper包装, 取其base context
            if (!(hostContext instanceof Activity) && hostContext instanceof ContextWrapper) {
                hostContext = ((ContextWrapper) hostContext).getBaseContext();
            }
            WebViewLog.infoObjInt(this, "page id:" + pageId);
            if(adHelper == null) {
                // Created once; the cast needs the host, after one level of unwrapping, to be an
                // Activity.
                adHelper = new InsertAdController((Activity) hostContext, adView, adSlot, pageId);
            }
            adHelper.showAd(data, null);
        }
    }
}
