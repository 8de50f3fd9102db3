/*
 * Builds a small banner view for a native ad, either an app.ads NativeAd or an ffmob NatiAd,
 * showing an image, a title, a description, a source line and an optional call-to-action text. The
 * two constructors that take an ad inflate a layout, size the icon and then call bindData; the
 * id-based one derives height, layout, icon size and background from the ad id. bindData reads the
 * ad by its runtime type, records the impression, loads the image with Glide and fills the text
 * views.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.NativeAd;

public class FeedsBannerView extends RelativeLayout implements View.OnClickListener {

    private ImageView adLogoView;
    private ImageView extraImageView;

    /**
     * clickTextView is looked up only by the height-based constructor, so this returns null for
     * views built from an id.
     */
    public TextView getAd_txt_click() {
        return clickTextView;
    }

    public ImageView getmIcon() {
        return iconView;
    }

    private ImageView iconView;

    private TextView titleView;

    private TextView descView;

    private TextView sourceView;

    private TextView clickTextView;

    private ImageView gdtSignView;
    private View rootView;
    private int bannerHeight;
    private RelativeLayout container;
    private TextView ctaView;

    public FeedsBannerView(Context context) {
        super(context);
    }

    public FeedsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedsBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the views from the ad; the icon and text views must already be found, which only the
     * two ad-taking constructors do, so calling this on a view from the framework constructors
     * throws. A null ad leaves the views untouched.
     */
    public void bindData(Object ad) {
        String ctaText = getContext().getResources().getString(R.string.ad_view_details);
        if (ad != null) {
            String url=null;
            String title = null;
            String desc = null;

            if (ad instanceof NativeAd) {

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                lp.setMargins(NetworkUtils.dpToPx(12), 0, 0, 0);
                // The image keeps a 320:210 ratio to the banner height, with integer division
                // after the multiply: a 105px banner gives a 160px-wide image.
                lp.width=bannerHeight * 320 / 210;
                lp.height=bannerHeight;
                NativeAd natiAd = (NativeAd) ad;
               // The first image of the list is preferred; the icon is the fallback when the list
               // is null or empty.
               if(natiAd.getImageList() != null && natiAd.getImageList().size() > 0){
                   url = natiAd.getImageList().get(0);
               } else {
                   url = natiAd.getIcon();
               }
                // The impression is tied to the inflated root view.
                natiAd.registerExposure(rootView);
                title = natiAd.getTitle();
                desc = natiAd.getDescription();
                // For NativeAd the advertiser name fills the call-to-action text and the button
                // text fills the source line.
                ctaText = natiAd.getAdvertiser();
                sourceView.setText(natiAd.getButtonText());
            }else if (ad instanceof NatiAd) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                lp.setMargins(NetworkUtils.dpToPx(12), 0, 0, 0);
                lp.width=bannerHeight * 320 / 210;
                lp.height=bannerHeight;

                NatiAd natiAd = (NatiAd) ad;
                if(natiAd.getImgs() != null && natiAd.getImgs().size() > 0){
                    url = natiAd.getImgs().get(0);
                } else {
                    url = natiAd.getIcon();
                }
                // NatiAd records its impression through display() as soon as the data is bound.
                natiAd.display();
                title = natiAd.getTitle();
                desc = natiAd.getDesc();
                ctaText = natiAd.getCtatext();
                sourceView.setText(natiAd.getSource());
            }

            // Glide is started with the application context, so the request follows the
            // application's lifecycle rather than this view's host.
            Glide.with(getContext().getApplicationContext())
                    .load(url)
                    .into((ImageView) iconView);

            titleView.setText(title);
            descView.setText(desc);
            // ctaView is found only for the GG-14 layout, so other ids skip the call-to-action
            // text.
            if (ctaView != null) {
                ctaView.setText(ctaText);
            }
        }
    }

    public void release() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns a new list holding the container when one is set, otherwise an empty list.
     */
    public List<View> getContainerViews() {
        List<View> container_views = new ArrayList<>();
        if (container != null) {
            container_views.add(container);
        }
        return container_views;
    }

    /**
     * Height-based variant: inflates the ADX banner layout with a transparent background and keeps
     * the given height for the image size computed in bindData.
     */
    public FeedsBannerView(Object ad, int height) {
        super(GlobalApp.getInstance());
        bannerHeight=height;
        rootView = LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.feeds_banner_adx_layout, this, true);
        iconView = (ImageView) rootView.findViewById(R.id.banner_img_icon);
        titleView = (TextView) rootView.findViewById(R.id.banner_txt_title);
        descView = (TextView) rootView.findViewById(R.id.banner_txt_dec);
        sourceView = (TextView) rootView.findViewById(R.id.banner_txt_source);
        clickTextView = (TextView) rootView.findViewById(com.cysanor.mt.R.id.ad_txt_click);

        rootView.setBackgroundColor(Color.TRANSPARENT);
        bindData(ad);
    }



    /**
     * Id-based variant; id must be non-null, since isEmpty is called on it. GG-83 uses the menu
     * banner height, a 106x61dp image, a two-line description and a title capped at 9 characters;
     * GG-14 uses the layout with a button and a 30dp icon; other ids get a 45dp icon. For NativeAd
     * and NatiAd, bindData then replaces this size and margin with the bannerHeight-based values.
     */
    public FeedsBannerView(Object adItem, final String id) {
        super(GlobalApp.getInstance());
        if (!id.isEmpty() && id.equals("GG-83")) {
            bannerHeight = GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_ad_menu_height);
        } else {
            bannerHeight = GlobalApp.getInstance().getResources().getDimensionPixelSize(com.cysanor.mt.R.dimen.banner_ad_height);
        }
        if(TextUtils.equals("GG-14",id)){
            rootView = LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.layout_feeds_banner_with_button_view, this, true);
        }else {
            rootView = LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.layout_feeds_banner_view, this, true);
        }
        iconView = (ImageView) rootView.findViewById(R.id.banner_img_icon);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        titleView = (TextView) rootView.findViewById(R.id.banner_txt_title);
        descView = (TextView) rootView.findViewById(R.id.banner_txt_dec);
        sourceView = (TextView) rootView.findViewById(R.id.banner_txt_source);
        if (!id.isEmpty() && id.equals("GG-83")) {
            lp.height = NetworkUtils.dpToPx(61);
            lp.width = NetworkUtils.dpToPx(106);
            lp.setMargins(NetworkUtils.dpToPx(7), NetworkUtils.dpToPx(7), 0, NetworkUtils.dpToPx(7));
            descView.setSingleLine(false);
            descView.setMaxLines(2);
            descView.setEllipsize(TextUtils.TruncateAt.END);

            iconView.setLayoutParams(lp);

            titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            titleView.setTextColor(getResources().getColor(R.color.black_333333));
            descView.setTextColor(getResources().getColor(com.cysanor.mt.R.color.gray_999));

            iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        } else {
            if (!id.isEmpty() && id.equals("GG-14")) {
                lp.height = NetworkUtils.dpToPx(30);
                lp.width = NetworkUtils.dpToPx(30);
                descView.setSingleLine(true);
                descView.setMaxLines(1);
                descView.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                lp.height = NetworkUtils.dpToPx(45);
                lp.width = NetworkUtils.dpToPx(45);
                descView.setSingleLine(true);
                descView.setMaxLines(1);
                descView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        gdtSignView = (ImageView) rootView.findViewById(R.id.img_gdt_sign);
        adLogoView = (ImageView) rootView.findViewById(R.id.img_ad_logo);
        // Only GG-30 gets a transparent background; every other id is drawn on white.
        if ("GG-30".equals(id)) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rootView.setBackgroundColor(Color.WHITE);
        }
        if(TextUtils.equals("GG-14",id)){
            ctaView=(TextView) rootView.findViewById(R.id.ad_click);
        }
        bindData(adItem);
    }


}
