package com.ixneren.ads.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;

/**
 * Card shown in the reader in place of an ad: it offers a full reward video that frees the reader
 * from ads for the advert's shield time. The button plays the video through AdvertManager.
 */
public class AdIncentiveideoVGroup extends LinearLayout implements View.OnClickListener {

    private final Activity activity;
    private AdvertData advert;
    private final TextView descView;

    public AdIncentiveideoVGroup(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        descView = new TextView(activity);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.DKGRAY);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(descView);
        Button play = new Button(activity);
        play.setText("观看视频");
        play.setOnClickListener(this);
        addView(play);
    }

    public AdIncentiveideoVGroup bind(AdvertData advert) {
        this.advert = advert;
        String desc = advert.getPopupdesc();
        try {
            descView.setText(String.format(desc, advert.getShieldAdTime()));
        } catch (Exception e) {
            descView.setText(desc);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (advert != null && activity != null && !activity.isFinishing()) {
            AdvertManager.getInstance(activity).showAd(true, advert);
        }
    }
}
