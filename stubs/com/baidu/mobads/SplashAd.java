// Stand-in for the Baidu ad SDK's SplashAd: constructing it shows the plain stand-in ad filling the
// container on the main Looper (presented) and dismisses it after three seconds; a click reaches
// the listener when clicks are allowed. Nothing is fetched.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.ads.PlainAd;

public class SplashAd {
    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    String adPlaceId, final boolean canClick) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(fullView(context, canClick ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.a();
                    }
                } : null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.c();
                PlainAd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.b();
                    }
                }, 3000);
            }
        });
    }

    /** The plain ad as a whole splash: its image over the container, its title and description under it. */
    private static View fullView(Context context, View.OnClickListener onClick) {
        LinearLayout splash = new LinearLayout(context);
        splash.setOrientation(LinearLayout.VERTICAL);
        splash.setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageBitmap(PlainAd.image());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView title = new TextView(context);
        title.setText(PlainAd.TITLE);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, 0);
        TextView desc = new TextView(context);
        desc.setText(PlainAd.DESCRIPTION);
        desc.setTextColor(Color.GRAY);
        desc.setPadding(pad, pad / 4, pad, pad);
        splash.addView(title);
        splash.addView(desc);
        if (onClick != null) {
            splash.setOnClickListener(onClick);
        }
        return splash;
    }
}
