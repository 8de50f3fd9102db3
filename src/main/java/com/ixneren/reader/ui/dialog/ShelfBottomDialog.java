/*
 * Bottom dialog that shows one advertisement on the shelf screen. newInstance passes the ad in as
 * a serializable argument. onInitView reads the ad back and uses it to fill the description, the
 * remotely loaded image and the action button text. Tapping the image or the button dismisses the
 * dialog, opens the ad target and reports the ad, while the close button only dismisses. On every
 * dismissal with an ad, a flag for the ad's id is written to the ad store and the ad is reported
 * again.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/***
 * 书架底部广告
 */
public class ShelfBottomDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Ad store shared by all instances; onDismiss writes a per-ad flag into it.
     */
    private static AdManager settings = AdManager.getInstance();

    private ImageView adImage;
    private TextView descText;
    private TextView clickButton;
    private ImageView closeButton;

    /**
     * The ad being shown. If the bundle holds none it stays null, and the views keep their layout
     * defaults.
     */
    private AdvertData ad;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shelf_bottom_ad_layout;
    }

    public static ShelfBottomDialog newInstance(AdvertData ad) {
        ShelfBottomDialog dialog = new ShelfBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ad", ad);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Reads the "ad" key written by newInstance, so both must use the same key; the bundle
        // must be non-null here.
        ad = (AdvertData) savedInstanceState.getSerializable("ad");

        adImage = (ImageView) findView(R.id.img_ad_detail);
        closeButton = (ImageView) findView(R.id.img_close_btn);
        descText = (TextView) findView(R.id.txt_ad_desc);
        clickButton = (TextView) findView(R.id.txt_click_btn);

        adImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clickButton.setOnClickListener(this);

        if (ad != null) {
            // The description row is shown only when the SDK id text is non-empty; otherwise it is
            // hidden so no blank line remains.
            if (TextUtils.isEmpty(ad.getSdkId())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(ad.getSdkId());
            }
            // A centred placeholder stays visible until the real image arrives.
            adImage.setImageResource(R.drawable.icon_default_big);
            adImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.with(adImage).load(ad.getImageUrl(), new GlideSimpleTarget<Bitmap>(adImage, ad.getImageUrl()) {
                @Override
                public void onGlideResourceReady(ImageView view, String imageUrl, Bitmap resourceImage, Transition<? super Bitmap> transition) {
                    // Skips resizing when the bitmap is missing or already recycled, which leaves
                    // the placeholder in place.
                    if (resourceImage == null || resourceImage.isRecycled()) {
                        return;
                    }
                    adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Scales the image to the screen width and keeps its aspect ratio. For a 1080
                    // px screen and a 540 × 200 bitmap, scale is 2.0 and the view becomes 1080 ×
                    // 400.
                    float scale = 1f * NetworkUtils.getScreenSize().first / resourceImage.getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = NetworkUtils.getScreenSize().first;
                    layoutParams.height = (int) (resourceImage.getHeight() * scale);
                    adImage.setLayoutParams(layoutParams);
                }
            });
            // URL type 2 gets the watch-now label, and every other type gets the view-details
            // label.
            if (ad.getAdUrlType() == 2) {
                clickButton.setText("立即观看");
            } else {
                clickButton.setText("查看详情");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The image and the action button share one path: dismiss runs first, then the target
        // opens. Opening is attempted even when ad is null; only the report is guarded.
        switch (v.getId()) {
            case R.id.img_ad_detail:
                dismiss();
                AdUrlUtils.openAdTarget(getActivity(), ad, null);
                if (ad != null) {
                    AdvertReporter.report(null, ad.getAdvId(), ad);
                }
                break;
            case R.id.img_close_btn:
                dismiss();
                break;
            case R.id.txt_click_btn:
                dismiss();
                AdUrlUtils.openAdTarget(getActivity(), ad, null);
                if (ad != null) {
                    AdvertReporter.report(null, ad.getAdvId(), ad);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ad != null) {
            if (settings != null) {
                // Stores true under the ad id converted to a string, e.g. id 42 gives the key
                // "42".
                settings.putBoolean("" + ad.getId(), true);
            }
            // Runs on every dismissal, so a tap on the image or the button produces two reports:
            // one in onClick and one here.
            AdvertReporter.report((Context) null, ad.getAdvId(), ad);
        }
    }

}
