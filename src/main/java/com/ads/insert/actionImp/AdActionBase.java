/*
 * Abstract base for ad display actions. The constructors store the host activity, the ad slot id,
 * the main and image container layouts, the close button and an optional Universal Image Loader
 * listener, and they build one Glide RequestOptions. Subclasses implement action() to render an
 * AdvertData and report through AdActionListener and AdCompletionCallback. imageLoadCompleted and
 * glideCompleted take a loaded bitmap and size the target ImageView to mImageWidth, keeping the
 * bitmap's aspect ratio. doEarnIntegral reports an earn event only for activities that implement
 * EarnPageCallback.
 */
package com.ads.insert.actionImp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.insert.exception.ADException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatReporter;
import com.ixneren.reader.util.EarnMoneyUtil.EarnPageCallback;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.mt.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 广告动作
 */
public abstract class AdActionBase implements AdAction {

    /**
     * Resolves to the runtime subclass's fully qualified name, so each concrete action logs under
     * its own tag.
     */
    protected String TAG = getClass().getName();

    public Activity mActivity;

    protected ImageView mClosedLayout;// 关闭按钮

    protected RequestOptions options;

    /**
     * Read once per instance from the first element of the pair returned by
     * NetworkUtils.getScreenSize(), and both completion methods force the image view to this
     * width.
     */
    public int mImageWidth = NetworkUtils.getScreenSize().first; // 图片宽度

    public int GROUP_IMAGES_MAX = 3;//多图情况下图片最大数目

    public String mAdvId;

    public RelativeLayout mMainLayout;// 广告主布局
    public RelativeLayout mImageLayout;// 图片布局，多图容器

    /**
     * Set only by the six-argument constructor and null otherwise.
     */
    protected ImageLoadingListener imageLoadListener;

    /**
     * The activity may be null, in which case both image completion methods return false, but
     * getDescColor dereferences it without a check.
     */
    public AdActionBase(@Nullable Activity activity, String advId, RelativeLayout mainLayout,
                        RelativeLayout imagesLayout, ImageView closedLayout) {
        mActivity = activity;
        mAdvId = advId;
        mMainLayout = mainLayout;
        mImageLayout = imagesLayout;
        mClosedLayout = closedLayout;

        // Glide keeps the decoded resource in its disk cache, and fitCenter scales the image into
        // its target without changing the aspect ratio.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.fitCenter();
    }

    public AdActionBase(@Nullable Activity activity, String advId, RelativeLayout mainLayout,
                        RelativeLayout imagesLayout, ImageView closedLayout, ImageLoadingListener listener) {
        // Chains to the five-argument constructor first, so the layouts and options are set up
        // before the listener is stored.
        this(activity, advId, mainLayout, imagesLayout, closedLayout);
        imageLoadListener = listener;
    }

    public abstract void action(AdvertData advert, AdActionListener callback, AdCompletionCallback delayer)
            throws ADException;

    /**
     * Empty by default, and subclasses may override it for teardown.
     */
    public void onDestory() {

    }

    /**
     * Binds a bitmap from the URL-based loader only when the activity is alive, the main layout
     * exists, the URL is non-empty, the bitmap is present and not recycled, and the view is an
     * ImageView; otherwise it returns false and leaves the view untouched.
     */
    public boolean imageLoadCompleted(String imageUrl, View view, Bitmap loadedImage) {
        if (mActivity != null && !mActivity.isFinishing() && mMainLayout != null && !TextUtils.isEmpty(imageUrl) &&
                loadedImage != null && !loadedImage.isRecycled() && view != null && view instanceof ImageView) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = mImageWidth;
            // Scale factor from the bitmap width to the target width; for example, mImageWidth
            // 1080 and a 540×300 bitmap give a ratio of 2.0 and a height of 600.
            float ratio = params.width * 1.0f / loadedImage.getWidth();
            // The cast truncates, so 1080/1000 × 333 = 359.64 becomes 359.
            params.height = (int) (ratio * loadedImage.getHeight());
            view.setLayoutParams(params);
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(loadedImage);
            return true;
        }
        return false;
    }

    /**
     * Same checks and sizing as imageLoadCompleted, but with no URL argument, so nothing about the
     * source is validated.
     */
    public boolean glideCompleted(View view, Bitmap loadedImage) {
        if (mActivity != null && !mActivity.isFinishing() && mMainLayout != null &&
                loadedImage != null && !loadedImage.isRecycled() && view != null && view instanceof ImageView) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = mImageWidth;
            float ratio = params.width * 1.0f / loadedImage.getWidth();
            params.height = (int) (ratio * loadedImage.getHeight());
            view.setLayoutParams(params);
            ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(loadedImage);
            return true;
        }
        return false;
    }

    /**
     * 获取标题颜色
     */
    public int getTitleColor() {
        ReadSettings.getInstance();
        return 0;
    }

    /**
     * 获取描述的颜色
     */
    public int getDescColor() {
        ReadSettings.getInstance();
        // Throws NullPointerException if mActivity is null, unlike the image callbacks that check
        // it first.
        return mActivity.getResources().getColor(R.color.gray_888888);
    }

    /**
     * Any activity that is not an EarnPageCallback, including a null one, returns at once, and an
     * event is reported only when the earn type equals 256.
     */
    public void doEarnIntegral(String refer) {
        if (!(mActivity instanceof EarnPageCallback)) {
            return;
        }
        int type = ((EarnPageCallback) mActivity).getEarnType();
        if (type == 256) {
            String pageId = ((EarnPageCallback) mActivity).getEarnPageId();
            // A null refer is sent as an empty string.
            StatReporter.reportEarnEvent(pageId, 0, 9, refer == null ? "" : refer);
        }
    }
}
