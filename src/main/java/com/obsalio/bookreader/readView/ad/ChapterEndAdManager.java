/*
 * Places one chapter-end view into the ReadLayout, wrapped in a RelativeLayout container
 * constrained between the page, menu and footer ids. Type 1 is the activity's recommend view, type
 * 2 is the activity's "chapter_end" ad view, and type 3 is a ChapterEndCommentView. showAd first
 * removes the previous view and container, then builds the new one and reports ready or empty to
 * the listener. The style string passed to setStyle2 is kept, so a style set before any container
 * exists is applied on the next showAd. setStyle2 adds or removes a night mask drawn over the ad
 * view.
 */
package com.obsalio.bookreader.readView.ad;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.readView.ChapterEndCommentView;
import com.obsalio.bookreader.readView.ReadLayout;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;

public class ChapterEndAdManager{

    private ReaderActivity readerActivity;
    private ReadLayout readLayout;
    /**
     * 15dp in pixels; used as the container's side and bottom margins, and added to the caller's
     * padding for the top margin.
     */
    private int padding;
    private View adView;
    /**
     * -1 until showAd runs; getAdType also returns -1 whenever no visible ad view exists.
     */
    private int adType = -1;
    private RelativeLayout adContainer;
    private View nightMaskView;
    private String style;
    private ConstraintLayout.LayoutParams containerParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);

    public ChapterEndAdManager(ReadLayout readLayout) {
        this.readLayout = readLayout;
        init(readLayout.getContext());
    }

    public void init(Context context) {
        readerActivity = (ReaderActivity) context;
        padding = DensityUtils.dp2px(15.0F);
    }

    /**
     * Reports the type only while the ad view is VISIBLE; after removeAd, adView is null,
     * visibility reads GONE, and -1 is returned.
     */
    public int getAdType() {
        // 过滤异常情况
        if (getAdVisibility() != View.VISIBLE) {
            return -1;
        }
        return adType;
    }

    public int getAdVisibility() {
        if (adView != null) {
            return adView.getVisibility();
        } else {
            return View.GONE;
        }
    }


    /**
     * The padding parameter shadows the 15dp field. adHeight is totalHeght minus padding; for
     * example, 300 - 40 = 260px. Type 3 needs more than 80dp, which is 160px at density 2, so
     * 260px gets a comment view. Nothing happens while the activity is finishing or readLayout is
     * null.
     */
    public void showAd(int type, String comment, int totalHeght, int padding, ChapterEndAdListener l) {
        if (readerActivity == null || readerActivity.isFinishing() || readLayout == null) {
            return;
        }
        int adHeight = totalHeght - padding;
        // The previous ad view is cleared only when it was still attached to a parent.
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
                adView = null;
            }
        }
        // The old container goes, and the mask reference goes with it, because the mask lived
        // inside that container.
        if (adContainer != null) {
            if (adContainer.getParent() != null) {
                ((ViewGroup)adContainer.getParent()).removeView(adContainer);
            }
            nightMaskView = null;
        }
        // The new type is stored before checking whether a view exists; getAdType still returns -1
        // if no visible view results.
        this.adType = type;
        if (type == 1) {
            // 给自己的广告
            adView = readerActivity.getChapterEndRecommendView();
        }
        if (type == 2) {
            // adsdk广告
            adView = readerActivity.getAdView("chapter_end", totalHeght, adHeight);
        }
        if (type == 3 && adHeight > DensityUtils.dp2px(80.0F)) {
            // 互动评论
            adView = new ChapterEndCommentView(readerActivity, comment);
        }

        // A type with no view (including types other than 1–3, or type 3 below the height limit)
        // ends in onAdEmpty, and no container is added.
        if (adView == null) {
            if (l != null) {
                l.onAdEmpty();
            }
            return;
        }

        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            int padding_top = padding + this.padding;
            adContainer = new RelativeLayout(readerActivity);
            // The 0×0 size means match-constraints: width spans the page_book_page edges, and
            // height runs from below menu_botton to above page_book_foot_pre, less the margins.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);

            params.rightToRight = R.id.page_book_page;
            params.leftToLeft = R.id.page_book_page;
            params.topToBottom = R.id.menu_botton;
            params.bottomToTop = R.id.page_book_foot_pre;

            params.topMargin = padding_top;
            params.bottomMargin = this.padding;
            params.leftMargin = this.padding;
            params.rightMargin = this.padding;
            readLayout.addView(adContainer, params);
            // This id lets the night mask align its top and bottom to the ad view.
            adView.setId(R.id.page_chapter_end_adview);
            // Type 2 is centred in the container, type 1 sits at its top, and type 3 gets a fixed
            // 40dp height. Types 1 and 2 get the mask through setStyle2; the comment view applies
            // the style itself.
            if (type == 2) {
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.addView(adView, params2);
                //广告添加蒙版 黑夜模式
                setStyle2(style);
            }
            if (type == 1) {
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adContainer.addView(adView, params3);
                //广告添加蒙版 黑夜模式
                setStyle2(style);
            }
            if (type == 3) {
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(40.0F));
                adContainer.addView(adView, params3);
                ((ChapterEndCommentView)adView).setStyle(style);
            }
            adView.setVisibility(View.VISIBLE);
            if (l != null) {
                // hasDataPreloaded is true for types 1 and 3 and false for type 2.
                l.onAdReady(type==1||type==3);
            }
        }else{
            if (l != null) {
                l.onAdEmpty();
            }
        }

    }

    /**
     * Removes the mask, then the ad view, then the container, clearing each reference, so
     * afterwards getAdVisibility reports GONE and getAdType returns -1.
     */
    public void removeAd() {
        if (adContainer != null) {
            if (nightMaskView != null) {
                adContainer.removeView(nightMaskView);
                nightMaskView = null;
            }
            if (adView != null) {
                adContainer.removeView(adView);
                adView = null;
            }
            if (readLayout != null) {
                readLayout.removeView(adContainer);
                adContainer = null;
            }
        }
    }

    /**
     * The style is always stored, even when there is no container yet to apply it to. A type 3
     * comment view gets no mask: any existing mask is removed and the style is passed to the view.
     * "night_open" adds a translucent black mask once (the null check stops duplicates), aligned
     * to the ad view's bounds. Any other style removes the mask.
     */
    public void setStyle2(String style) {
        this.style = style;
        if (readLayout == null || adContainer == null) {
            return;
        }
        if (adType == 3) {
            if (adView != null && adView instanceof ChapterEndCommentView) {
                if (nightMaskView != null) {
                    adContainer.removeView(nightMaskView);
                    nightMaskView = null;
                }
                ((ChapterEndCommentView)adView).setStyle(this.style);
                return;
            }
        }
        if (style.equals("night_open")){
            if (nightMaskView == null) {
                nightMaskView = new View(readerActivity);
                nightMaskView.setBackgroundColor(Color.parseColor("#99000000"));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.page_chapter_end_adview);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.page_chapter_end_adview);
                adContainer.addView(nightMaskView, layoutParams);
            }
        } else {
            //remove mask
            if (nightMaskView != null && adContainer != null) {
                adContainer.removeView(nightMaskView);
                nightMaskView = null;
            }
        }
    }

    /**
     * Applies only to a type 3 comment view. The stored style is applied again after the count
     * changes.
     */
    public void updateCommentCount(String type, int commentCount) {
        if (adType != 3) {
            return;
        }
        if (adView == null || !(adView instanceof ChapterEndCommentView)) {
            return ;
        }
        ((ChapterEndCommentView)adView).updateCommentCount(commentCount);
        ((ChapterEndCommentView)adView).setStyle(style);
    }

    /**
     * Called by showAd: onAdReady once a view is placed, onAdEmpty when the type gives no view.
     */
    public interface ChapterEndAdListener {
        void onAdReady(boolean hasDataPreloaded);
        void onAdEmpty();
    }

}
