package com.zalratec.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.common.util.Logger;
import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.AdLoader;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdViewListener;
import com.ixneren.ads.utils.AdReportUtil;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.reader.ui.util.EarnReportUtil;
import com.ixneren.reader.util.EarnMoneyUtil.EarnMoneyCallback;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner slot state shared by the banner callbacks of this package: the views an ad is drawn
 * into, the failure backoff and the carousel reload.
 */
public class AdBannerUtil {
    static final String TAG = AdBannerUtil.class.getSimpleName();
    Activity mActivity;
    String mAdvId;
    int mCurrId = -1;
    int showType;
    long mRecyleTime = 30000;
    int mFailCount = 0;
    final List<String> failAdids = new ArrayList<>();
    RelativeLayout mImageLayout;
    RelativeLayout.LayoutParams mAdLp;
    View mClosedLayout;
    AdCloseGroup mAdCloseGroup;
    private RelativeLayout mMainLayout;
    private AdViewListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long mRetryTime = 0;
    private boolean isPaused = false;

    public AdBannerUtil(Activity activity, RelativeLayout mainLayout, RelativeLayout imageLayout, View closedLayout,
                        String advId, int showType, AdViewListener listener) {
        this.mActivity = activity;
        this.mMainLayout = mainLayout;
        this.mImageLayout = imageLayout;
        this.mClosedLayout = closedLayout;
        this.mAdvId = advId;
        this.showType = showType;
        this.mListener = listener;
        this.mAdLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public void setAdCloseGroup(AdCloseGroup group) {
        this.mAdCloseGroup = group;
    }

    /** The ad of this slot came back: logged as a successful response under its real name. */
    final void adReturnSuccess(String advId, String adName, String sdkId, String realName) {
        Logger.debug(TAG, advId + " returned " + adName + "/" + sdkId + " " + realName);
        AdvertReporter.logResponseSdk(advId, sdkId, AdvertReporter.RESPONSE_SUCCESS, realName);
    }

    /** Draws an ADX native ad as one image; a click goes back to the ad. */
    final void drawADX(NatiAd natiAd, AdvertData advert) {
        if (mActivity == null || mImageLayout == null) {
            return;
        }
        ImageView imageView = (ImageView) mImageLayout.findViewById(R.id.banner_ad_image_view);
        if (imageView == null) {
            imageView = new ImageView(mActivity);
            imageView.setId(R.id.banner_ad_image_view);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageLayout.addView(imageView, mAdLp);
        }
        String url = !TextUtils.isEmpty(natiAd.getImg()) ? natiAd.getImg() : natiAd.getCover();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mActivity.getApplication()).load(url).into(imageView);
        }
        mImageLayout.setOnClickListener(new BannerImageClickListener(this, natiAd, advert));
        natiAd.display();
        sendReportEvent(advert, 1);
    }

    /** The user closed the banner: it stays hidden until the next carousel load. */
    final void onCloseClick() {
        destroyBanner(true);
        doLoadAd(mRecyleTime);
    }

    final void doEarnIntegral(String sdkId) {
        if (mActivity instanceof EarnMoneyCallback) {
            int type = ((EarnMoneyCallback) mActivity).getEarnType();
            int position = ((EarnMoneyCallback) mActivity).getEarnPosition();
            if (type == 256) {
                EarnReportUtil.reportEarn(position, 0, 9, sdkId == null ? "" : sdkId);
            }
        }
    }

    final void destroyBanner(boolean shouldRefresh) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mImageLayout != null) {
            mImageLayout.removeAllViews();
        }
        if (mClosedLayout != null) {
            mClosedLayout.setVisibility(View.GONE);
        }
        if (shouldRefresh && mMainLayout != null) {
            mMainLayout.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onAdHidden();
            }
        }
    }

    /** Backoff after a failed load: 100 ms, 10 s, then doubling. */
    final void doShowFail() {
        destroyBanner(true);
        if (mFailCount == 0) {
            mRetryTime = 100;
        } else if (mFailCount == 1) {
            mRetryTime = 10 * 1000;
        } else {
            mRetryTime *= 2;
        }
        mFailCount++;
        doLoadAd(mRetryTime);
    }

    final void doShowSuccess() {
        mFailCount = 0;
        failAdids.clear();
        if (mMainLayout != null) {
            mMainLayout.setVisibility(View.VISIBLE);
        }
        doLoadAd(mRecyleTime);
        if (mListener != null) {
            mListener.onAdShown();
        }
    }

    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        isPaused = false;
        mFailCount = 0;
        doLoadAd(0);
    }

    public void destroy() {
        isPaused = true;
        destroyBanner(true);
        mActivity = null;
        mHandler = null;
    }

    final void doLoadAd(long recycleInterval) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (!isPaused) {
                if (recycleInterval <= 0) {
                    AdLoader.loadAd(mAdvId, mCurrId);
                } else {
                    mHandler.postDelayed(loadAdRunnable, recycleInterval);
                }
            }
        }
    }

    private final Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPaused) {
                AdLoader.loadAd(mAdvId, mCurrId);
            }
        }
    };

    /** Event 1 sends a show report; any other value an event built from the ad id and extras. */
    final void sendReportEvent(AdvertData ad, int event, String... extras) {
        if (ad == null) {
            return;
        }
        if (1 == event) {
            AdReportUtil.reportShow(mActivity, ad.getAdvId(), ad);
        } else {
            AdReportUtil.reportEvent(ad, AdReportUtil.buildParams(ad.getAdId(), extras));
            failAdids.add(String.valueOf(ad.getAdId()));
        }
    }
}
