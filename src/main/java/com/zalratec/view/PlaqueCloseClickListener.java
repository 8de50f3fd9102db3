package com.zalratec.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * Close button of the banner's plaque (the full-width picture ad): removes the plaque, gives its
 * space back and asks for a plain banner ad in its place.
 */
class PlaqueCloseClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    PlaqueCloseClickListener(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        bannerView.plaqueCloseButton.setVisibility(View.GONE);
        bannerView.plaqueShown = false;
        View plaque = bannerView.findViewById(R.id.adv_plaque_view);
        if (plaque instanceof ViewGroup) {
            ((ViewGroup) plaque).removeAllViews();
            plaque.setBackground(null);
            ViewGroup.LayoutParams params = plaque.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                plaque.setLayoutParams(params);
            }
            plaque.setOnClickListener(new BannerPlainClickListener(bannerView));
        }
        bannerView.requestAd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
