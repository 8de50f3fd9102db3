package com.ixneren.reader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.xiadu.book.R;

/** Builds and fills the ad cell of the shelf grid. */
final class AdViewHelper {
    private AdViewHelper() {
    }

    static View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.shelf_ad_gird_item_layout, parent, false);
    }

    /** The part of the cell an SDK ad view is put into. */
    static View findAdView(View itemView) {
        View container = itemView.findViewById(R.id.ll_container);
        return container != null ? container : itemView;
    }

    /** A self-rendered (ZXR) ad: its name (or "ad") under the cover, with the ad logo. */
    static void bindZxrAd(Context context, AdvertData data, TextView nameText, ImageView adLogo, LinearLayout container, View adView) {
        nameText.setText(data.getAdName() == null || data.getAdName().isEmpty() ? "广告" : data.getAdName());
        adLogo.setVisibility(View.VISIBLE);
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }
}
