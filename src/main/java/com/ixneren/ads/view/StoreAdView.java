/*
 * Linear layout that shows one board advert in the store. bindAd first clears the view with hideAd
 * and turns on the close control. It then branches on the payload's runtime type. An AdItem is
 * filled in, gets StoreAdClickListener and has its show reported once per advId through the
 * caller's AdShowCallback. An AdViewRenderer draws into the same child views with StoreAdListener,
 * which reports the show. A null or other payload, or a null callback, leaves the view hidden.
 */
package com.ixneren.ads.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.comm.advert.render.AdViewRenderer;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

public class StoreAdView extends LinearLayout {

    static final String TAG = StoreAdView.class.getSimpleName();

    private RelativeLayout layoutNative;
    private ImageView adImage;
    private ImageView signImage;
    private TextView titleView;
    private TextView summaryView;
    private TextView clickView;
    private ImageView logoView;
    private LinearLayout placeHolder;
    private AdCloseGroup closeGroup;
    /**
     * Package-private so StoreAdClickListener and StoreAdListener can read it; null until
     * setOnAdClickListener is called.
     */
    OnAdClickListener adClickListener;

    public StoreAdView(Context context) {
        super(context);
        // Each constructor builds the child views, so they exist before bindAd runs.
        initViews();
    }

    public StoreAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StoreAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Uses this view as the root, so the layout's children become its direct children.
        LayoutInflater.from(getContext()).inflate(R.layout.ad_store_view_layout, this);
        layoutNative = this.findViewById(R.id.layout_native);
        adImage = this.findViewById(R.id.store_ad_image_view);
        signImage = this.findViewById(R.id.store_ad_sign_view);
        titleView = this.findViewById(R.id.store_ad_title_view);
        closeGroup = this.findViewById(R.id.ad_close_group);
        summaryView = this.findViewById(R.id.store_ad_summary_view);
        clickView = this.findViewById(R.id.store_ad_click);
        logoView = this.findViewById(R.id.store_ad_logo_view);
        placeHolder = this.findViewById(R.id.layout_place_holder);
    }


    public interface OnAdClickListener {
        void onAdClick(View v, String adId);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.adClickListener = listener;
    }

    private void fillContent(String title, String summary, String imageUrl) {
        titleView.setText(title);
        summaryView.setText(summary);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        int placeHolderResId = R.drawable.default_book_bg_small;
        // The placeholder is set first, so an empty URL never leaves the image from an earlier
        // bind.
        adImage.setImageResource(placeHolderResId);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(adImage)
                    .load(imageUrl);
        }
    }


    private void hideAd() {
        //设置为隐藏
        this.setVisibility(View.GONE);
        layoutNative.setVisibility(View.GONE);
        closeGroup.setVisibility(View.GONE);
        placeHolder.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        clickView.setText(this.getContext().getResources().getString(R.string.ad_view_details));
        this.setOnClickListener(null);
    }

    public interface AdShowCallback {
        /**
         * The caller tracks which advIds were reported, so rebinding the same advert reports
         * nothing.
         */
        boolean isShown(String advId);

        void markShown(String advId);
    }

    public void bindAd(final BoardAdInfo boardAdInfo, final AdShowCallback listener) {
        hideAd();
        // Runs before the null checks, so the close control is enabled even when nothing is bound.
        closeGroup.setCloseIsShow(true);
        if (boardAdInfo == null || boardAdInfo.getAdInfo() == null) return;
        if (listener == null) return;
        Object adInfo = boardAdInfo.getAdInfo();
        final AdvertData original = boardAdInfo.getOriginal();
        if (adInfo instanceof AdItem) {
            this.setVisibility(View.VISIBLE);
            layoutNative.setVisibility(View.VISIBLE);
            closeGroup.setVisibility(View.VISIBLE);
            final AdItem item = (AdItem) adInfo;
            fillContent(item.getTitle(), item.getDescription(), item.getFirstImageUrl());
            // When the interaction type is 4 the label becomes the download text; otherwise it
            // keeps the view-details text set by hideAd.
            if (item.getInteractionType() == 4) {
                clickView.setText(this.getContext().getResources().getString(R.string.ad_download));
            }
            this.setOnClickListener(new StoreAdClickListener(this, boardAdInfo, original));
            // First bind of advId X: isShown is false, so X is marked and both reports are sent.
            // Any later bind of X skips them.
            if (!listener.isShown(boardAdInfo.getAdvId())) {
                listener.markShown(boardAdInfo.getAdvId());
                TTAdHelper.reportEvents(item.getShowUrls());
                //统一点击展示上报信息
                AdvertReporter.reportShow(null, boardAdInfo.getAdvId(), boardAdInfo.getOriginal());
            }
        } else if (adInfo instanceof AdViewRenderer) {
            this.setVisibility(View.VISIBLE);
            layoutNative.setVisibility(View.VISIBLE);
            // No click listener is set on the view here; StoreAdListener, given to the renderer,
            // handles both the show and the click.
            closeGroup.setVisibility(View.VISIBLE);
            ((AdViewRenderer) adInfo).renderSplash(this, titleView, summaryView, adImage, clickView, logoView, new StoreAdListener(this, boardAdInfo, original, listener));
        }
    }

}
