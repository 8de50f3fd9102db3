/*
 * Shows a centered dialog for a rewarded-video ad flow, with four variants chosen by "showType":
 * an offer with left and right buttons (1), a success note with minutes saved (2), a rules note
 * (3), and an image ad with a close icon (4). Three factory methods pack the type, book and
 * chapter ids, and either a listener, an image URL or a time into the arguments. initViews reads
 * them back and wires the controls for that type. Most clicks log a statistics event tagged with
 * the book and chapter ids and then dismiss; the offer button and the ad image call the listener
 * instead.
 */
package com.ixneren.reader.ui.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class RewardVideoAdDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set by newInstance and newImageInstance only; a dialog from newTimerInstance has none.
     */
    private RewardAdListener listener;

    private TextView timeView;
    private TextView rulesView;
    /**
     * Read from the arguments in initViews and attached to each book statistics event in onClick.
     */
    private String bookId, chapterId;
    private String imageUrl;


    /**
     * Target display width for the ad image, computed in initViews and used when the bitmap
     * arrives.
     */
    private int imageWidth;
    private ImageView adImageView;
    /**
     * Made visible only once the ad image has loaded.
     */
    private ImageView closeView;//关闭图标

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public interface RewardAdListener {
        void onRewardClick();

    }

    @Override
    protected int getLayoutId() {
        int showType = getArguments().getInt("showType");
        if (showType == 1) {
            return R.layout.reward_ad_net_layout;
        } else if (showType == 2) {
            //广告成功
            return R.layout.reward_ad_succ_layout;
        } else if (showType == 3) {
            return R.layout.reward_ad_rules_layout;
        } else if (showType == 4) {
            return R.layout.reward_video_ad_layout;
        }
        // Any other type, or a missing one, maps to 0.
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_left:
                StatisticsManager.getInstance().logBookEvent(bookId, "2047", "1-1", chapterId);

                dismiss();
                break;
            // These clicks call the listener but do not dismiss, so the dialog stays open unless
            // the listener closes it.
            case R.id.btn_right:
            case R.id.reward_ad_image_view:
                if (listener != null) {
                    listener.onRewardClick();
                }
                break;
            case R.id.reward_ad_succ_ok:
                StatisticsManager.getInstance().logBookEvent(bookId, "2049", "1-1", chapterId);
                dismiss();
                break;

            case R.id.reward_ad_rule_ok:
                StatisticsManager.getInstance().logBookEvent(bookId, "2046", "1-1", chapterId);
                dismiss();
                break;

            // This event is logged without the book and chapter ids.
            case R.id.adv_plaque_closed_view:
                StatisticsManager.getInstance().logEvent("GG-85", "2538", "3-1");
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Puts no "time" into the bundle, so types 2 and 3 built here would show 0 minutes, because
     * getLong returns 0 for a missing key.
     */
    public static RewardVideoAdDialog newInstance(int showType, RewardAdListener listener, String bookId, String chapterId) {
        RewardVideoAdDialog dialog = new RewardVideoAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        dialog.setListener(listener);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The only factory that stores an image URL, which type 4 loads into the ad image.
     */
    public static RewardVideoAdDialog newImageInstance(int showType, String imageUrl, RewardAdListener listener, String bookId, String chapterId) {
        RewardVideoAdDialog dialog = new RewardVideoAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        bundle.putString("imageUrl", imageUrl);
        dialog.setListener(listener);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Meant for the types that display minutes; it sets no listener.
     */
    public static RewardVideoAdDialog newTimerInstance(int showType, long time, String bookId, String chapterId) {
        RewardVideoAdDialog dialog = new RewardVideoAdDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        bundle.putLong("time", time);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initViews(Bundle param) {
        bookId = param.getString("bookId");
        chapterId = param.getString("chapterId");
        imageUrl = param.getString("imageUrl");
        // Screen width minus 100dp of margin. For example, a 1080 px screen where dp2px(100)
        // returns 300 gives an image width of 780 px.
        imageWidth = NetworkUtils.getScreenSize().first - NetworkUtils.dp2px(100);

        if (param.getInt("showType") == 1) {
            findView(R.id.btn_left).setOnClickListener(this);
            findView(R.id.btn_right).setOnClickListener(this);
        } else if (param.getInt("showType") == 2) {
            findView(R.id.reward_ad_succ_ok).setOnClickListener(this);
            timeView = (TextView) findView(R.id.txt_reward_ad_time);
            long time = param.getLong("time");
            // Shows how many minutes of ads have been waived, using the "time" argument.
            timeView.setText("已成功免除" + time + "分钟广告");
        } else if (param.getInt("showType") == 3) {
            findView(R.id.reward_ad_rule_ok).setOnClickListener(this);
            rulesView = (TextView) findView(R.id.reward_ad_rules);
            long time = param.getLong("time");
            rulesView.setText("完成观看视频，可免阅读器内广告" + time + "分钟");
        } else if (param.getInt("showType") == 4) {
            closeView = (ImageView) findView(R.id.adv_plaque_closed_view);
            closeView.setOnClickListener(this);
            adImageView = (ImageView) findView(R.id.reward_ad_image_view);
            adImageView.setOnClickListener(this);
            // The request is made with the application context, so Glide does not tie it to this
            // fragment's lifecycle.
            Glide.with(getActivity().getApplicationContext())
                    .asBitmap()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual; the close
                            // icon keeps whatever visibility the layout gives it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Scales the height to keep the bitmap's aspect ratio. A 600x300
                            // bitmap at an imageWidth of 780 gives 780 / 600 * 300 = 390 px.
                            ViewGroup.LayoutParams parmars = adImageView.getLayoutParams();
                            parmars.width = imageWidth;
                            parmars.height = (int) (imageWidth * 1.0f / resource.getWidth() * resource.getHeight());
                            adImageView.setLayoutParams(parmars);
                            adImageView.setImageBitmap(resource);
                            closeView.setVisibility(View.VISIBLE);
                            closeView.invalidate();
                            // Returning true tells Glide the resource was handled, so it does not
                            // set it on the target; that is why the bitmap is assigned by hand
                            // above.
                            return true;
                        }
                    })
                    .load(imageUrl)
                    .into(adImageView);
        }
    }

}
