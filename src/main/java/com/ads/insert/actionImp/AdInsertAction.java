/*
 * Renders ADX ads from two SDK ad types, NatiAd and NativeAd, into views inherited from
 * AdActionBase, and reports what was shown. The template methods read title, description, source,
 * icon and image URLs from whichever of the two types they receive. They then inflate a template
 * layout, make mMainLayout visible, replace everything in mImageLayout with the new view, fill in
 * the text, and load the first image URL with Glide. The image outcome goes to the
 * AdReportCallback: true only when a bitmap arrives and glideCompleted accepts it, and false
 * otherwise. showADXStyle25 and showADXVideo use their own paths, and saveADXReportEvent
 * separately reports show and action events except when the host is a ReaderActivity.
 */
package com.ads.insert.actionImp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.model.NativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdDisplayHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.DensityUtils;
import com.common.util.image.ImageLoader;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.video.VideoAdView;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * mActivity, mMainLayout, mImageLayout, mClosedLayout, options, glideCompleted, getTitleColor and
 * getDescColor are not declared here, so they come from AdActionBase or its ancestors; every
 * method below assumes they are set up before it runs.
 */
public abstract class AdInsertAction extends AdActionBase {
	
	/**
	 * Style codes are held as strings, so any comparison against them needs equals rather than
	 * reference equality.
	 */
	protected static final String AD_INSERT_STYLE_6 = "6";
	protected static final String AD_INSERT_STYLE_7 = "7";
	protected static final String AD_INSERT_STYLE_9 = "9";
	protected static final String AD_INSERT_STYLE_12 = "12";
	protected static final String AD_INSERT_STYLE_15 = "15";
	
	protected static final String AD_INSERT_STYLE_16 = "16";
	
	protected static final String AD_INSERT_STYLE_17 = "17";
	
	protected static final String AD_INSERT_STYLE_18 = "18";
	
	protected static final String AD_INSERT_STYLE_20 = "20";

	protected static final String AD_INSERT_STYLE_22 = "22";
	
	protected static final String AD_INSERT_STYLE_23 = "23";
	
	protected static final String AD_INSERT_STYLE_24 = "24";
	
	protected static final String AD_INSERT_STYLE_31 = "31";
	
	
	
	
	public AdInsertAction(Activity activity, String adKey,
			RelativeLayout adContainerLayout, RelativeLayout closedLayout,
			ImageView closeImage) {
		super(activity, adKey, adContainerLayout, closedLayout, closeImage);
	}
	
	public AdInsertAction(Activity activity, String adKey,
			RelativeLayout adContainerLayout, RelativeLayout closedLayout,
			ImageView closeImage, ImageLoadingListener listener) {
		super(activity, adKey, adContainerLayout, closedLayout, closeImage);
	}
	
	/**
	 * 上报 ADX 广告事件（阅读页内不上报）
	 */
	public void saveADXReportEvent(View view, Object obj, boolean isShow, AdvertData advertData, int reportType, String... params) {
		// Nothing is reported for a null advertData or an activity that is null or finishing, so a
		// call made while the screen closes has no effect.
		if (advertData != null) {
			Activity activity = this.mActivity;
			if (activity != null && !activity.isFinishing()) {
				// Built from the ad id and the varargs before the reader check, but read only by
				// the reportAction branch; with no params the varargs array is empty rather than
				// null.
				String reportInfo = AdvertReporter.buildReportInfo(advertData.getAdId(), params);
				// The whole reporting block, including the SDK exposure calls, is skipped when the
				// host activity is a ReaderActivity.
				if (!(this.mActivity instanceof ReaderActivity)) {
					// On a show event the SDK object is told it was displayed: NatiAd through
					// display(), NativeAd through registerExposure with the given view. Any other
					// obj type gets no SDK call but still reaches the report below.
					if (isShow) {
						if (obj instanceof NatiAd) {
							((NatiAd) obj).display();
						} else if (obj instanceof NativeAd) {
							((NativeAd) obj).registerExposure(view);
						}
						// The extra SDK event is sent only when GlobalApp enables it, and it
						// passes the fixed code 3 with a null payload.
						if (GlobalApp.getInstance().isSdkReportEnabled()) {
							AdvertReporter.reportSdkEvent(advertData.getAdvId(), advertData.getSdkId(), 3, null);
						}
					}
					// reportType 1 selects the show report; any other value, including 0 or
					// negative, is sent as an action carrying reportInfo.
					if (1 == reportType) {
						AdvertReporter.reportShow(this.mActivity, advertData.getAdvId(), advertData);
					} else {
						AdvertReporter.reportAction(advertData, reportInfo);
					}
				}
			}
		}
	}
	
	protected void showADXStyle23(AdvertData advertData, Object obj, final AdActionListener listener) {
		
	}
	
	/**
	 *
	* @Description: ADX 信息流 广告显示
	* @param advertData
	* @param obj  广告实体
	* @param actionListener
	* @param mIADReportCallback
	 */
	public void showADXNativeAd(final AdvertData advertData, Object obj, final AdActionListener actionListener, final AdReportCallback mIADReportCallback) {
		// All fields stay null when obj is neither NatiAd nor NativeAd, so the layout is still
		// inflated and shown, but with empty text and no image.
		String title = null;
		String desc = null;
		List<String> imageList = null;
		String source = null;
		String icon = null;
		if (obj instanceof NatiAd) {
			NatiAd ad = (NatiAd) obj;
			source = ad.getSource();
			desc = ad.getDesc();
			imageList = ad.getImgs();
			title = ad.getTitle();
			icon = ad.getIcon();
		} else if (obj instanceof NativeAd) {
			NativeAd ad = (NativeAd) obj;
			source = ad.getAdSource();
			desc = ad.getDescription();
			imageList = ad.getImageList();
			title = ad.getTitle();
			icon = ad.getIcon();
		}
		int layoutStyle = com.xiadu.book.R.layout.adv_jx_feed_view;
		// Because it is inflated with a null root, the template's own root layout_* attributes are
		// not turned into LayoutParams. addView then gives it the container's default params,
		// unlike the other templates, which pass mImageLayout as the parent.
		ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, null);

		// mImageLayout is cleared before the new view is added, so only the latest ad stays
		// visible; the container is forced to full width and content height.
		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();

		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adv_close_view);
		TextView descTv = (TextView) adView.findViewById(com.xiadu.book.R.id.desc);
		TextView titleTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adtitle);
		TextView sourceTv = (TextView) adView.findViewById(com.xiadu.book.R.id.txt_ad_source);
		// The source label is forced visible because this layout may hide it by default; it shows
		// source even when source is null.
		sourceTv.setVisibility(View.VISIBLE);
		titleTv.setTextColor(getTitleColor());
		descTv.setTextColor(getDescColor());
		sourceTv.setText(source);
		// A missing title falls back to the source: title "" with source "X" shows "X" in the
		// title view. With both empty, the title view is left blank.
		if (TextUtils.isEmpty(title)) {
			title = source;
		}
		// The description view is hidden when empty, but setText still runs, so the view holds the
		// empty value if it is later shown again.
		if (TextUtils.isEmpty(desc)) {
			descTv.setVisibility(View.GONE);
		}
		descTv.setText(desc);
		titleTv.setText(title);
		ImageView adIconImageView = adView.findViewById(com.sdk.R.id.icon);
		// The icon is loaded only for a non-empty URL; otherwise the icon view keeps whatever the
		// layout gives it.
		if (!TextUtils.isEmpty(icon)) {
			ImageLoader.with(adIconImageView).load(icon);
		}
		
		 final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		 // Only the first URL of the image list is used. For a list of three URLs, entry 0 is
		 // loaded and the rest are ignored.
		 if(imageList != null && imageList.size()>0){
			 String iconUrl = imageList.get(0);
				Glide.with(mActivity.getApplication()).asBitmap().load(iconUrl).apply(options).
				  listener(new RequestListener<Bitmap>(){
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
					    	// This template adds "errortype:1" to its failure report; the other
					    	// templates send only the "sdkre" value.
					    	mIADReportCallback.onReport(false, "errortype:1","sdkre:"+0);
					    	// Returning false lets Glide go on and handle the target itself, such
					    	// as applying an error drawable from options.
					    	return false;
						}
						@Override
						public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
							// A delivered bitmap alone does not count as success: glideCompleted
							// must also accept it for the positive report.
							if(glideCompleted(imageView,bitmap)){
								mIADReportCallback.onReport(true);
							}else{
								mIADReportCallback.onReport(false,"errortype:1","sdkre:"+0);
							}
							return false;
						}
					}).into(imageView);
		}else{
			// With no image list, failure is reported at once and synchronously, before the click
			// listeners below are attached.
			mIADReportCallback.onReport(false,"sdkre:"+0);
		}
		
		// The clicks are passed to helper listeners that take this instance, the ad object,
		// advertData and the caller's listener; the close view's listener gets no ad object.
		adView.setOnClickListener(new ObjectAdClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new ReaderOpenCallbackListener(this, advertData, actionListener));

	}
	
	/**
	 *
	* @Description: ADX 图片 有标题 广告 模版15
	* @param advertData
	* @param obj  广告实体
	* @param actionListener
	* @param mIADReportCallback
	 */
	public void showADXStyle15(final AdvertData advertData, Object obj, final AdActionListener actionListener, final AdReportCallback mIADReportCallback) {
		String title = null;
		String desc = null;
		List<String> imageList = null;
		String source = null;
		if (obj instanceof NatiAd) {
			NatiAd ad = (NatiAd) obj;
			source = ad.getSource();
			desc = ad.getDesc();
			title = ad.getTitle();
			imageList = ad.getImgs();
		} else if (obj instanceof NativeAd) {
			NativeAd ad = (NativeAd) obj;
			source = ad.getAdSource();
			desc = ad.getDescription();
			title = ad.getTitle();
			imageList = ad.getImageList();
		}

		int layoutStyle = com.xiadu.book.R.layout.adv_insert_adx_style_15;
		// Inflated against mImageLayout without attaching, so the template root keeps its declared
		// layout params until addView.
		ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, mImageLayout, false);

		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();

		TextView sourceTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
		TextView descTv = (TextView) adView.findViewById(com.xiadu.book.R.id.desc);
		TextView titleTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adtitle);
		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.ad_close_view);
		// Only the description colour is overridden here; the title keeps the colour from the
		// layout.
		descTv.setTextColor(getDescColor());
		
		if (TextUtils.isEmpty(title)) {
			title = source;
		}
		if (TextUtils.isEmpty(desc)){
			descTv.setVisibility(View.GONE);
		};
		sourceTv.setText(source);
		descTv.setText(desc);
		titleTv.setText(title);
		final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		// The same first-image load and report rules as in showADXNativeAd apply, but without the
		// "errortype" key.
		if(imageList != null && imageList.size()>0){
			String iconUrl = imageList.get(0);
			Glide.with(mActivity.getApplication()).asBitmap().load(iconUrl).
			apply(options).listener(new RequestListener<Bitmap>(){
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
					mIADReportCallback.onReport(false, "sdkre:"+0);
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
					if(glideCompleted(imageView,bitmap)){
						mIADReportCallback.onReport(true);
					}else{
						mIADReportCallback.onReport(false, "sdkre:"+0);
					}
					return false;
				}
			}).into(imageView);
		}else{
			mIADReportCallback.onReport(false, "sdkre:"+0);
		}

		// Each template pairs its own click-listener class with its own close-listener class;
		// swapping them changes what a tap does.
		adView.setOnClickListener(new ObjectAdDetailClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new ReaderOpenClickListener(this, advertData, actionListener));

	}
	
	/**
	 *
	* @Description: ADX 图片 有标题 广告 模版16
	* @param advertData
	* @param obj  广告实体
	* @param actionListener
	* @param mIADReportCallback
	 */
	public void showADXStyle16(final AdvertData advertData, Object obj, final AdActionListener actionListener,final AdReportCallback mIADReportCallback) {
		String title = null;
		String desc = null;
		List<String> imageList = null;
		String source = null;
		if (obj instanceof NatiAd) {
			NatiAd ad = (NatiAd) obj;
			source = ad.getSource();
			desc = ad.getDesc();
			imageList = ad.getImgs();
			title = ad.getTitle();
		} else if (obj instanceof NativeAd) {
			NativeAd ad = (NativeAd) obj;
			source = ad.getAdSource();
			desc = ad.getDescription();
			imageList = ad.getImageList();
			title = ad.getTitle();
		}

		int layoutStyle = com.xiadu.book.R.layout.adv_insert_adx_style_16;
		ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, mImageLayout, false);

		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();

		TextView sourceTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
		TextView descTv = (TextView) adView.findViewById(com.xiadu.book.R.id.desc);
		TextView titleTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adtitle);
		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.ad_close_view);
		// Unlike template 15, both title and description colours come from the host getters here.
		titleTv.setTextColor(getTitleColor());
		descTv.setTextColor(getDescColor());

		if (TextUtils.isEmpty(title)) {
			title = source;
		}
		if (TextUtils.isEmpty(desc)){
			descTv.setVisibility(View.GONE);
		};
		sourceTv.setText(source);
		descTv.setText(desc);
		titleTv.setText(title);
		final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		if(imageList != null && imageList.size()>0){
			String iconUrl = imageList.get(0);
			Glide.with(mActivity.getApplication()).asBitmap().load(iconUrl).
			apply(options).listener(new RequestListener<Bitmap>(){
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
					mIADReportCallback.onReport(false, "sdkre:"+0);
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
					if(glideCompleted(imageView,bitmap)){
						mIADReportCallback.onReport(true);
					}else{
						mIADReportCallback.onReport(false, "sdkre:"+0);
					}
					return false;
				}
			}).into(imageView);
		}else{
			mIADReportCallback.onReport(false, "sdkre:"+0);
		}

		// The tap and close handlers are built with the same arguments as in the other templates,
		// only with different listener classes.
		adView.setOnClickListener(new ObjectAdOpenClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new ReaderOpenLinkListener(this, advertData, actionListener));

	}
	

	/**
	 *
	* @Description: ADX 图片   模版17
	* @param advertData
	* @param obj  广告实体
	* @param actionListener
	* @param mIADReportCallback
	 */
	public void showADXStyle17(final AdvertData advertData, Object obj, final AdActionListener actionListener,final AdReportCallback mIADReportCallback) {
		// Template 17 shows only the source label and the first image; title, description and icon
		// are not read.
		String source = null;
		List<String> imageList = null;
		if (obj instanceof NatiAd) {
			NatiAd ad = (NatiAd) obj;
			source = ad.getSource();
			imageList = ad.getImgs();
		} else if (obj instanceof NativeAd) {
			NativeAd ad = (NativeAd) obj;
			source = ad.getAdSource();
			imageList = ad.getImageList();
		}

		int layoutStyle = com.xiadu.book.R.layout.adv_insert_adx_style_17;
		ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, mImageLayout, false);

		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();

		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.ad_close_view);
		// The close button's background is replaced with a larger drawable, which only this
		// template does.
		closeImageView.setBackgroundResource(com.cysanor.mt.R.drawable.ad_close_big);
		TextView sourceTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);

		sourceTv.setText(source);

		final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		// An empty or null list reports failure right away and leaves the image view as the layout
		// defines it.
		if(imageList != null && imageList.size()>0){
			String iconUrl = imageList.get(0);
			Glide.with(mActivity.getApplication()).asBitmap().load(iconUrl).
			apply(options).listener(new RequestListener<Bitmap>(){
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
					mIADReportCallback.onReport(false, "sdkre:"+0);
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
					if(glideCompleted(imageView,bitmap)){
						mIADReportCallback.onReport(true);
					}else{
						mIADReportCallback.onReport(false, "sdkre:"+0);
					}
					return false;
				}
			}).into(imageView);
		}else{
			mIADReportCallback.onReport(false, "sdkre:"+0);
		}

		// The tap goes to ObjectAdSendClickListener and the close to ReaderOpenSendListener, built
		// with the same arguments as elsewhere.
		adView.setOnClickListener(new ObjectAdSendClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new ReaderOpenSendListener(this, advertData, actionListener));

	}
	/**
	 *
	* @Description: ADX 图片  模版18
	* @param advertData
	* @param obj  广告实体
	* @param actionListener
	* @param mIADReportCallback
	 */
	public void showADXStyle18(final AdvertData advertData, Object obj, final AdActionListener actionListener, final AdReportCallback mIADReportCallback) {
		// Template 18 matches template 17 in the data it reads, but keeps the layout's default
		// close drawable.
		String source = null;
		List<String> imageList = null;
		if (obj instanceof NatiAd) {
			NatiAd ad = (NatiAd) obj;
			source = ad.getSource();
			imageList = ad.getImgs();
		} else if (obj instanceof NativeAd) {
			NativeAd ad = (NativeAd) obj;
			source = ad.getAdSource();
			imageList = ad.getImageList();
		}

		int layoutStyle = com.xiadu.book.R.layout.adv_insert_adx_style_18;
		ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, mImageLayout, false);

		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();

		TextView sourceTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);

		sourceTv.setText(source);
		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.ad_close_view);
		final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		// Image loading and reporting follow the same rules as the other templates: success only
		// when glideCompleted accepts the bitmap.
		if(imageList != null && imageList.size()>0){
			String iconUrl = imageList.get(0);
			Glide.with(mActivity.getApplication()).asBitmap().load(iconUrl).
			apply(options).listener(new RequestListener<Bitmap>(){
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
					mIADReportCallback.onReport(false, "sdkre:"+0);
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
					if(glideCompleted(imageView,bitmap)){
						mIADReportCallback.onReport(true);
					}else{
						mIADReportCallback.onReport(false, "sdkre:"+0);
					}
					return false;
				}
			}).into(imageView);
		}else{
			mIADReportCallback.onReport(false, "sdkre:"+0);
		}

		adView.setOnClickListener(new ObjectAdShowClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new ReaderOpenShowListener(this, advertData, actionListener));

	}
	
	
	/**
	 *
	* @Description: ADX 图片 有标题 广告 模版20
	* @param advertData
	* @param obj  广告实体
	* @param actionListener
	* @param mIADReportCallback
	 */
	public void showADXStyle20(final AdvertData advertData, Object obj, final AdActionListener actionListener, final AdReportCallback mIADReportCallback) {
		// Template 20 reads the same five fields as the feed template, including the icon, but
		// inflates with the container as parent.
		String title = null;
		String desc = null;
		List<String> imageList = null;
		String source = null;
		String icon = null;
		if (obj instanceof NatiAd) {
			NatiAd ad = (NatiAd) obj;
			source = ad.getSource();
			desc = ad.getDesc();
			imageList = ad.getImgs();
			title = ad.getTitle();
			icon = ad.getIcon();
		} else if (obj instanceof NativeAd) {
			NativeAd ad = (NativeAd) obj;
			source = ad.getAdSource();
			desc = ad.getDescription();
			imageList = ad.getImageList();
			title = ad.getTitle();
			icon = ad.getIcon();
		}

		int layoutStyle = com.xiadu.book.R.layout.adv_insert_adx_style_20;
		ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, mImageLayout, false);

		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();

		TextView sourceTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adv_source_txt_tag);
		TextView descTv = (TextView) adView.findViewById(com.xiadu.book.R.id.desc);
		TextView titleTv = (TextView) adView.findViewById(com.xiadu.book.R.id.adtitle);
		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.ad_close_view);
		titleTv.setTextColor(getTitleColor());
		descTv.setTextColor(getDescColor());
		
		if (TextUtils.isEmpty(title)) {
			title = source;
		}
		if (TextUtils.isEmpty(desc)){
			descTv.setVisibility(View.GONE);
		};
		sourceTv.setText(source);
		descTv.setText(desc);
		titleTv.setText(title);
		// The icon view is looked up by an id from a different resource package than the rest of
		// the template.
		ImageView adIconImageView = adView.findViewById(com.sdk.R.id.icon);
		if (!TextUtils.isEmpty(icon)) {
			ImageLoader.with(adIconImageView).load(icon);
		}
		
		// Glide is tied to the Application, so the request is not cancelled by the activity
		// lifecycle; the callback can still fire after the screen is gone.
		final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		if(imageList != null && imageList.size()>0){
			String iconUrl = imageList.get(0);
			Glide.with(mActivity.getApplication()).asBitmap().load(iconUrl).
			apply(options).listener(new RequestListener<Bitmap>(){
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
					mIADReportCallback.onReport(false, "sdkre:"+0);
					return false;
				}
				@Override
				public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
					if(glideCompleted(imageView,bitmap)){
						mIADReportCallback.onReport(true);
					}else{
						mIADReportCallback.onReport(false, "sdkre:"+0);
					}
					return false;
				}
			}).into(imageView);
		}else{
			mIADReportCallback.onReport(false, "sdkre:"+0);
		}

		// The listener pair here is ObjectAdTrackClickListener and ReaderOpenTrackListener.
		adView.setOnClickListener(new ObjectAdTrackClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new ReaderOpenTrackListener(this, advertData, actionListener));

	}
	
	/**
	 * ADX 图片广告 模版22
	 */
	public void showADXStyle22(final AdvertData advertData, NatiAd obj, final AdActionListener actionListener,final AdReportCallback mIADReportCallback) {
		// Template 22 accepts only NatiAd and reuses a chapter-end layout inflated with a null
		// root, so the root's layout_* attributes are ignored.
		int layoutStyle = com.xiadu.book.R.layout.adv_adx_chapterend_layout_12;
		RelativeLayout adView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(layoutStyle,null);
		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();
		
		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adv_close_view);
		TextView sourceTv = (TextView)adView.findViewById(com.xiadu.book.R.id.txt_ad_source);
		sourceTv.setVisibility(View.VISIBLE);		
		// An empty source is shown as the fixed label "广告"; a non-empty one is shown as given.
		sourceTv.setText(obj.getSource().isEmpty()?"广告":obj.getSource());
		TextView title = (TextView)adView.findViewById(com.xiadu.book.R.id.adtitle);
		// Unlike the other templates, a missing title hides the title view instead of falling back
		// to the source.
		if (!TextUtils.isEmpty(obj.getTitle())) {
			title.setText(obj.getTitle());	
			}else{
				title.setVisibility(View.GONE);
		}
		final ImageView imageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.adimg);
		// Starts as an empty string and is replaced only when at least one image exists, so the
		// Glide request below always runs, even with no image.
		String url = "";
		if(obj.getImgs() != null && obj.getImgs().size()>0){
			url = obj.getImgs().get(0);
		}
		Glide.with(mActivity.getApplication()).asBitmap().load(url).
		apply(options).listener(new RequestListener<Bitmap>(){
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
				// The failure report carries the GlideException message when one is given, and the
				// literal "0" when it is null.
				mIADReportCallback.onReport(false, "sdkre:" + (e != null ? e.getMessage() : "0"));
				return false;
			}
			@Override
			public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
				if(glideCompleted(imageView,bitmap)){
					mIADReportCallback.onReport(true);
				}else{
					mIADReportCallback.onReport(false, "sdkre:"+0);
				}
				return false;
			}
		}).into(imageView);
		// NativeAdClickListener receives the NatiAd directly, because this method already has the
		// concrete type.
		adView.setOnClickListener(new NativeAdClickListener(this, obj, advertData, actionListener));
		closeImageView.setOnClickListener(new AdvertReaderClickListener(this, advertData, actionListener));
	}
	
	
	/**
	 * ADX 图片广告 模版25
	 * @param advertData
	 * @param obj
	 * @param actionListener
	 * @param carouselController
	 */
	public void showADXStyle25(final AdvertData advertData, Object obj, final AdActionListener actionListener, final CarouselController carouselController) {
		// Each carousel tile is a square 65 dp on a side, converted to pixels for the current
		// screen density.
		int size = DensityUtils.dpToPx(mActivity,65.0F);
		List<String> imageUrlList = null;
		if (obj instanceof NatiAd) {
			NatiAd natiAd = (NatiAd) obj;
			imageUrlList = natiAd.getImgs();
		}else if (obj instanceof NativeAd) {
			NativeAd nativeAd = (NativeAd)obj;
			imageUrlList = nativeAd.getImageList();
		}
		String imageUrl = null;
		if (imageUrlList != null && imageUrlList.size() > 0) {
			imageUrl = imageUrlList.get(0);
		}

		// With no usable image URL the controller is told the ad is empty, and the method still
		// goes on to add the tile, start the timer and report.
		if (TextUtils.isEmpty(imageUrl)) {
			carouselController.onAdEmpty();
		}
		// mImageLayout is not cleared here, so each call adds one more square tile beside any
		// existing ones.
		mMainLayout.setVisibility(View.VISIBLE);
		ImageView imageView = new ImageView(mActivity);
		// The URL is stored on the view under the imageloader_uri tag key, so code reading that
		// key can tell which image the tile holds.
		imageView.setTag(com.cysanor.mt.R.id.imageloader_uri, imageUrl);
		mImageLayout.addView(imageView,size,size);
		imageView.setOnClickListener(new ObjectAdDelayedClickListener(this, obj, advertData, carouselController));

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Glide.with(mActivity.getApplication()).asBitmap().load(imageUrl).
		apply(options).into(imageView);
		// The carousel time is in seconds and is clamped to at least 30 seconds: 10 gives 10000
		// ms, raised to 30000; 45 gives 45000, kept as is. Zero or a negative value never starts
		// the carousel.
		long time = advertData.getCarouselTime() * 1000;
		if (advertData.getCarouselTime() > 0) {
			if (time < 30000L){
				time = 30000L;
			}
			carouselController.startCarousel(time);
		}

		//关闭按钮
		AdDisplayHelper.getInstance().setupCloseView(mImageLayout, mClosedLayout,null,false);
		mMainLayout.invalidate();

		//上报广告展示
		AdvertReporter.reportShow(null, advertData.getAdvId(), advertData);
		//上报第三方广告展开
		if (obj instanceof NatiAd) {
			((NatiAd) obj).display();
		}else if (obj instanceof NativeAd) {
			((NativeAd)obj).registerExposure(mImageLayout);
		}
	}

	/**
	 * ADX 视频广告
	 */
	public boolean showADXVideo(final AdvertData advertData, final NatiAd natiAd, final AdActionListener actionListener, final AdReportCallback reportCallback) {
		// Returns false, with nothing inflated or changed, when the NatiAd has no video view, so
		// the caller can choose a non-video template instead.
		VideoAdView videoAdView = natiAd.getVideoAdView();
		if (videoAdView == null) {
			return false;
		}
		int layoutStyle = com.xiadu.book.R.layout.adv_insert_video_layout;
		// Inflated against mImageLayout without attaching, then added below after the container is
		// cleared, like the image templates.
		final ViewGroup adView = (ViewGroup) LayoutInflater.from(mActivity).inflate(layoutStyle, mImageLayout, false);
		mMainLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams paramLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mImageLayout.setLayoutParams(paramLayout);
		mImageLayout.removeAllViews();
		mImageLayout.addView(adView);
		mImageLayout.postInvalidate();
		// clk receives the activity and the newly attached root before any of its children are
		// filled in.
		natiAd.clk(mActivity, adView);

		// The icon is always hidden in the video layout, whatever the ad provides.
		adView.findViewById(com.sdk.R.id.icon).setVisibility(View.GONE);

		TextView title = (TextView) adView.findViewById(com.xiadu.book.R.id.adtitle);
		title.setTextColor(getTitleColor());

		// A missing title falls back to the fixed text "赞助商广告", not to the source as the image
		// templates do.
		title.setText(TextUtils.isEmpty(natiAd.getTitle())?"赞助商广告":natiAd.getTitle());
		RelativeLayout videoContainer = adView.findViewById(com.xiadu.book.R.id.adv_video_container);

		TextView source = adView.findViewById(com.xiadu.book.R.id.ad_source_txt);
		source.setText(natiAd.getSource());

		ImageView closeImageView = (ImageView) adView.findViewById(com.xiadu.book.R.id.ad_close_view);

		// The load outcome is reported through AdxVideoPlayListener, which gets the container, the
		// video view and the callback; this method never calls reportCallback itself.
		videoAdView.setPlayListener(new AdxVideoPlayListener(
				this, videoContainer, videoAdView, reportCallback)
		);

		// The click listener takes advertData before the NatiAd, the reverse of the argument order
		// in the image templates.
		adView.setOnClickListener(new NativeAdTrackClickListener(
				this, advertData, natiAd, actionListener)
		);
		// The close listener is built without the action listener, so a close here does not reach
		// actionListener through this call.
		closeImageView.setOnClickListener(new ReaderOpenOnlyClickListener(
				this, advertData)
		);

		// true means the video layout is in place and its listeners are attached; whether playback
		// succeeds is reported later through the play listener.
		return true;
	}
	
}
