/*
 * Shows a small tappable comment bubble for one paragraph inside a parent layout and passes taps
 * back with that paragraph's comment info. The constructor inflates the bubble once. show attaches
 * it, with a background and icon offset chosen by location. dismiss removes it and drops the view,
 * so each popup goes through one show and dismiss cycle.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obsalio.bookreader.bean.ParagraphCommentInfo;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommentPopup {

    private Context context;
    private ParagraphCommentInfo commentInfo;
    private View rootView;
    private ViewGroup parent;
    private final ImageView imageView;
    private CommentClickListener clickListener;

    public CommentPopup(Context context, ParagraphCommentInfo info) {
        this.context = context;
        this.commentInfo = info;
        // Inflated with no parent, so its size and position come only from the parameters built in
        // show.
        rootView = LayoutInflater.from(context).inflate(R.layout.reader_text_select_layout, null, false);
        imageView = rootView.findViewById(R.id.iv_ima_h);
        // The lambda uses the constructor's info argument, so the listener gets the paragraph this
        // popup was built for. The click is tracked even when no listener is set.
        rootView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCommentClick(info);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * True from construction until dismiss, whether or not show has been called.
     */
    public boolean isShowing() {
        return rootView != null;
    }

    public void dismiss() {
        // Does nothing before show, because parent is only set there. Afterwards the view is
        // removed and nulled, which also turns later show calls into no-ops.
        if (rootView != null && parent != null) {
            parent.removeView(rootView);
            rootView = null;
        }
    }

    public void show(ViewGroup parent, int location, int xoffset, int yoffset) {
        this.parent = parent;
        if (rootView != null) {
            // The cast requires the icon to sit directly in a ConstraintLayout in the inflated
            // layout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            if (location == Gravity.TOP) {
                rootView.setBackgroundResource(R.drawable.read_write_comment_bg);
                layoutParams.topMargin = DensityUtils.dp2px(12.5f);
            } else {
                rootView.setBackgroundResource(R.drawable.read_write_comment_up_bg);
                layoutParams.topMargin = DensityUtils.dp2px(17.5f);
            }
            imageView.setLayoutParams(layoutParams);

            // Fixed 85 by 45 dp box, centred horizontally and pushed down by yoffset. A second
            // show before dismiss would add a view that already has a parent, which addView
            // rejects with IllegalStateException.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(85.0f), DensityUtils.dp2px(45.0f));
            params.topMargin = yoffset;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parent.addView(rootView, params);
        }
    }

    public void setClickListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CommentClickListener {
        void onCommentClick(ParagraphCommentInfo info);
    }
}
