/*
 * Full-screen popup that shows one advert image over a night-mode background, with a close
 * control. The constructor sizes the window to the screen and inflates the layout. It loads the
 * image and sends clicks on both the image and the close view to onClick. Tapping the image opens
 * the advert through AdUrlUtils and then dismisses the popup; tapping close only dismisses it.
 * show puts the window at the screen center.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class PlaquePopupWindow extends PopupWindow implements View.OnClickListener {

    Activity activity;
    AdvertData advertData;

    public PlaquePopupWindow(Activity activity, AdvertData advertData, OnDismissListener dismiss) {
        super(activity);
        this.activity = activity;
        this.advertData = advertData;
        // The caller's dismiss listener is handed to PlaqueDismissListener rather than set
        // directly.
        setOnDismissListener(new PlaqueDismissListener(this, dismiss));
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.read_night_mode_color)));
        // The pair's first value is used as the width and its second as the height, so the window
        // covers the whole screen.
        Pair<Integer, Integer> pair = NetworkUtils.getScreenSize();
        this.setWidth(pair.first);
        this.setHeight(pair.second);
        // Focusable lets the popup take input, and with a background set the back key dismisses
        // it.
        this.setFocusable(true);
        // Inflated without a parent, so the window size comes only from setWidth and setHeight.
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.advertise_plaque_view, null);
        setContentView(contentView);
        ImageView adIV = contentView.findViewById(R.id.ad_plaque_image_view);
        ImageLoader.with(adIV).load(advertData.getImageUrl());
        adIV.setOnClickListener(this);
        contentView.findViewById(R.id.adv_plaque_closed_view).setOnClickListener(this);
        adIV.requestFocus();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_plaque_image_view:
                // The advert is opened before the dismiss, while the popup still holds the
                // activity.
                AdUrlUtils.onAdItemClicked(activity, advertData, null);
                dismiss();
                break;
            case R.id.adv_plaque_closed_view:
                // Last case, so no break is needed.
                dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void show(View view) {
        // Skips showing on a finishing activity, where attaching a new window can fail.
        if(activity != null && !activity.isFinishing())
        super.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
