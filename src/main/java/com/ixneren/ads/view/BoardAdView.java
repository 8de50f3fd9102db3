/*
 * Renders one advertising slot inside a ranking board list, reusing a single inflated layout for
 * several ad sources. bindAd first clears everything through resetViews and the state listener's
 * onReset. It then picks a path by the runtime type of the ad object: AdvertData and AdItem fill
 * the native text-and-image area or the banner image, AdViewRenderer objects draw themselves into
 * the layout, and NatiAd chooses native or banner by its template id. Each path reports a show
 * once per ad id, using the AdStateListener to remember reported ids, so rebinding a recycled view
 * does not report twice.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.render.AdViewRenderer;
import com.common.util.image.ImageLoader;
import com.fenvozo.ffmob.model.NatiAd;
import com.xiadu.book.R;

public class BoardAdView extends LinearLayout {

    private AdRelativeLayout adLayout;
    private View topSpaceView;
    private ImageView sourceIconView;
    private ImageView sourceView;
    private TextView sourceTagView;
    private TextView sourceTagNewView;
    private View contentLayout;
    private ImageView imageView;
    private FrameLayout bannerLayout;
    private ImageView bannerImageView;
    private TextView titleView;
    private TextView summaryView;
    private ImageView logoView;

    protected BoardAdView(Context context) {
        this(context, null);
    }

    public BoardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the board layout into this vertical LinearLayout and caches the child views; the
     * title, content area, top spacer and logo start hidden so an unbound view shows nothing until
     * bindAd makes the chosen parts visible.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.ad_board_view_layout, this);
        

        adLayout = (AdRelativeLayout) findViewById(R.id.board_ad_layout);
        sourceIconView = (ImageView) findViewById(R.id.adv_source_img_icon);
        sourceView = (ImageView) findViewById(R.id.board_ad_source_view);
        sourceTagView = (TextView) findViewById(R.id.adv_source_txt_tag);
        sourceTagNewView=(TextView) findViewById(R.id.adv_source_txt_tag_new);
        contentLayout = findViewById(R.id.board_ad_content_layout);
        imageView = (ImageView) findViewById(R.id.board_ad_image_view);
        bannerLayout = (FrameLayout) findViewById(R.id.board_ad_banner_layout);
        bannerImageView = (ImageView) findViewById(R.id.board_ad_image_banner_view);
        titleView = (TextView) findViewById(R.id.board_ad_title_view);
        titleView.setVisibility(GONE);
        summaryView = (TextView) findViewById(R.id.board_ad_summary_view);
        contentLayout.setVisibility(GONE);
        logoView = (ImageView) findViewById(R.id.board_ad_logo_view);
        logoView.setVisibility(INVISIBLE);
        topSpaceView=findViewById(R.id.top_space_view);
        topSpaceView.setVisibility(GONE);
    }

    /**
     * True only when the last bind showed the native title-and-image area; it is false after
     * resetViews and for banner ads or the TT_SDK renderer path, which never make contentLayout
     * visible.
     */
    public boolean isContentVisible(){
        return contentLayout.getVisibility() == VISIBLE;
    }

    public void bindAd(BoardAdInfo boardAdInfo, AdStateListener stateListener, BoardAdapter.AdActionListener adActionListener) {
        // Clearing state first is required because the view is reused: without it a banner, click
        // listener or renderer child view from the previous ad would stay attached to the new one.
        resetViews();
        stateListener.onReset();
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).width = NetworkUtils.dpToPx(45);
        // A null info or a null ad object leaves the view in its reset, fully hidden state.
        if (boardAdInfo != null && boardAdInfo.getAdInfo() != null) {
            Object object = boardAdInfo.getAdInfo();
            AdvertData advertData = boardAdInfo.getOriginal();
            if (object instanceof AdvertData) {
                // 自采广告
                AdvertData result = (AdvertData) object;
                // These three ad ids are drawn as a banner image; every other AdvertData goes to
                // the native title, text and image layout. getAdvId() must be non-null here or
                // equals throws.
                if(result.getAdvId().equals("GG-69")||result.getAdvId().equals("GG-70")||result.getAdvId().equals("GG-71")){
                    showBannerAd(result.getImageUrl(),"");
                }else {
                    showNativeAd(result.getAdName(), result.getAdText(), result.getImageUrl(),"");
                }
                logoView.setVisibility(INVISIBLE);
                // Marking before reporting means the impression for this ad id is recorded and
                // sent at most once while the listener keeps its set of reported ids.
                if (!stateListener.isReported(boardAdInfo.getAdvId())) {
                    stateListener.markReported(boardAdInfo.getAdvId());
                    stateListener.recordAdvert(result);
                    AdvertReporter.reportShow(null, boardAdInfo.getAdvId(), result);
                }
            } else if (object instanceof AdItem) {
                // 穿山甲广告
                AdItem aItem = (AdItem) object;
                showNativeAd(aItem.getTitle(), aItem.getDescription(), aItem.getFirstImageUrl(),"");

                logoView.setVisibility(INVISIBLE);
                if (!stateListener.isReported(boardAdInfo.getAdvId())) {
                    stateListener.markReported(boardAdInfo.getAdvId());
                    // AdItem impressions go both to the ad's own show URLs and to the app
                    // reporter, which receives the original AdvertData from the board info rather
                    // than the AdItem.
                    TTAdHelper.reportEvents(aItem.getShowUrls());
                    AdvertReporter.reportShow(null, boardAdInfo.getAdvId(), advertData);
                }
            } else if (object instanceof AdViewRenderer && TextUtils.equals(boardAdInfo.getSdkId(), "TT_SDK")) {
                // 穿山甲SDK广告
                AdViewRenderer adViewTTApi = (AdViewRenderer) object;
                // The renderer places its own views into adLayout and topSpaceView; clicks reach
                // the adapter through BoardAdClickListener.
                adViewTTApi.bindAdView(topSpaceView, adLayout, new BoardAdClickListener(this, adActionListener));
                if (!stateListener.isReported(boardAdInfo.getAdvId())) {
                    stateListener.markReported(boardAdInfo.getAdvId());
                    AdvertReporter.reportShow(null, boardAdInfo.getAdvId(), advertData);
                }
            } else if (object instanceof AdViewRenderer && TextUtils.equals(boardAdInfo.getSdkId(), "TT_FEED")) {
                // 穿山甲Feed信息流广告
                AdViewRenderer feedRenderer = (AdViewRenderer) object;
                // These views are made visible before renderFeed so the renderer fills an
                // already-shown title, summary, image and source area, with this view passed as
                // the container.
                titleView.setVisibility(VISIBLE);
                contentLayout.setVisibility(VISIBLE);
                topSpaceView.setVisibility(VISIBLE);
                sourceView.setVisibility(VISIBLE);
                feedRenderer.renderFeed(this, titleView, summaryView, imageView, null, sourceView,
                        new BoardAdViewListener(this, adActionListener));
                if (!stateListener.isReported(boardAdInfo.getAdvId())) {
                    stateListener.markReported(boardAdInfo.getAdvId());
                    AdvertReporter.reportShow(null, boardAdInfo.getAdvId(), advertData);
                }
            } else if (object instanceof NatiAd) {
                NatiAd nItem = (NatiAd) object;
                String sourceText="";
                String imageUrl="";
                // Without at least one image the url and source stay empty, so the native path
                // shows the default placeholder and the banner path loads nothing.
                if (nItem != null && nItem.getImgs() != null && nItem.getImgs().size() > 0) {
                    imageUrl= nItem.getImgs().get(0);
                    sourceText=nItem.getSource();
                }

                    // Template id 23 selects the native text-and-image layout; any other value
                    // shows a banner. getContext() must be an Activity in both branches, or the
                    // cast throws.
                    if(TextUtils.equals("23",nItem.getTmid())) {
                        showNativeAd(nItem.getTitle(), nItem.getDesc(), imageUrl, sourceText);
                        nItem.clk((Activity) getContext(), contentLayout);
                        contentLayout.setOnClickListener(new NativeContentClickListener(this, nItem, adActionListener));
                    }else {
                        showBannerAd(imageUrl,sourceText);
                        nItem.clk((Activity) getContext(), bannerImageView);

                        bannerImageView.setOnClickListener(new NativeBannerClickListener(this, nItem, adActionListener));
                    }

                logoView.setVisibility(INVISIBLE);
                // display() runs only together with the first report for this ad id, so rebinding
                // the same ad does not call it again.
                if (!stateListener.isReported(boardAdInfo.getAdvId())) {
                    nItem.display();
                    stateListener.markReported(boardAdInfo.getAdvId());
                    AdvertReporter.reportShow(null, boardAdInfo.getAdvId(), advertData);
                }
            }
        }
    }

    /**
     * Fills the native layout: text first, then the placeholder with FIT_XY so something shows
     * while the network image loads, then an asynchronous Glide load that may change the scale
     * type. An empty source is replaced with the default tag text.
     */
    private void showNativeAd(String title, String advertText, String imageUrl, String source) {
        titleView.setText(title);
        summaryView.setText(advertText);
        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setImageResource(R.drawable.default_book_bg_small);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure with its default
                            // behaviour.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Picks the scale type by shape: a 300x200 bitmap is wider than tall
                            // and gets FIT_CENTER to keep its proportions, while 200x300 or
                            // 200x200 is stretched with FIT_XY.
                            if (imageUrl != null && resource != null && !resource.isRecycled()) {
                                if (resource.getHeight() < resource.getWidth()) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                } else {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                imageView.setImageBitmap(resource);
                            }
                            // Returning false lets Glide go on and deliver the bitmap to the
                            // target as well.
                            return false;
                        }
                    }).into(imageView);
        }
        titleView.setTextColor(getResources().getColor(R.color.black_333333));
        if(source.isEmpty()){
            source="广告";
        }
        sourceTagNewView.setText(source);
        summaryView.setTextColor(getResources().getColor(com.cysanor.mt.R.color.gray_999));
        titleView.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        topSpaceView.setVisibility(VISIBLE);
        if(source.isEmpty()){
            sourceTagNewView.setVisibility(GONE);
        }else {
            sourceTagNewView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows only the banner image, loaded through ImageLoader, and the source tag; unlike
     * showNativeAd an empty source is not replaced, so the tag is hidden.
     */
    private void showBannerAd(String imageUrl, String source) {
        bannerLayout.setVisibility(VISIBLE);
        bannerImageView.setVisibility(VISIBLE);
        bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        sourceTagNewView.setText(source);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.with(bannerImageView)
                    .load(imageUrl);
        }
        topSpaceView.setVisibility(VISIBLE);
        if(source.isEmpty()){
            sourceTagNewView.setVisibility(GONE);
        }else {
            sourceTagNewView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns every part to hidden and unclickable, drops click listeners and the image tag, and
     * removes any children a renderer added to adLayout, so the next bind starts from the same
     * state as a freshly inflated view.
     */
    public void resetViews() {
        titleView.setText("");
        summaryView.setText("");
        imageView.setImageResource(R.drawable.default_book_bg_small);
        sourceIconView.setVisibility(GONE);
        bannerLayout.setVisibility(GONE);
        bannerImageView.setVisibility(GONE);
        topSpaceView.setVisibility(GONE);
        imageView.setTag(null);
        contentLayout.setVisibility(GONE);
        contentLayout.setOnClickListener(null);
        contentLayout.setClickable(false);
        bannerImageView.setOnClickListener(null);
        bannerImageView.setClickable(false);
        logoView.setVisibility(GONE);
        adLayout.removeAllViews();
        adLayout.setVisibility(GONE);
        sourceTagView.setVisibility(GONE);
        sourceView.setVisibility(GONE);
    }


    /**
     * Callbacks the host supplies to keep list-wide state across binds: onReset runs at the start
     * of each bind, isReported and markReported dedupe show reports by ad id, and recordAdvert
     * receives an AdvertData the first time it is shown.
     */
    public interface AdStateListener {

        void onReset();

        void recordAdvert(AdvertData data);

        boolean isReported(String id);

        void markReported(String id);

    }

}
