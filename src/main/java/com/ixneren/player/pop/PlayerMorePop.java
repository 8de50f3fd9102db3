/*
 * Shows a full-window popup menu with share and feedback entries and forwards taps to an
 * OnMoreActionListener. The base popup class gets its content through createContentView, which
 * inflates the layout, wires click handling and caches the views that updateTheme later recolours,
 * so updateTheme depends on createContentView having run first. A tap dismisses the popup before
 * the listener is called, so callbacks run with the menu already closed.
 */
package com.ixneren.player.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneren.player.pop.base.BasePopWindowWithMask;
import com.ixneren.reader.ui.util.ThemeManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class PlayerMorePop extends BasePopWindowWithMask implements View.OnClickListener {
    private View rootView;
    private LinearLayout background;
    private ImageView shareIcon, feedbackIcon;
    private View divider;

    /**
     * Optional: onClick checks it for null, so a tap before setListener only closes the popup.
     */
    private OnMoreActionListener listener;

    public PlayerMorePop(Context context) {
        super(context);
    }

    private void initViews() {
        rootView.findViewById(R.id.ll_pop_share).setOnClickListener(this);
        rootView.findViewById(R.id.ll_pop_feedback).setOnClickListener(this);
        background = (LinearLayout) rootView.findViewById(R.id.linear_bg);
        divider = rootView.findViewById(R.id.diver);
        shareIcon = rootView.findViewById(R.id.img_share);
        feedbackIcon = rootView.findViewById(R.id.img_suggestback);
    }

    public void setListener(OnMoreActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void updateTheme() {
        // Night mode tints both icons and swaps the background and divider colour. Day mode sets
        // only the background and divider, so icon tints are applied in night mode alone.
        if (ThemeManager.getInstance().isNightMode()) {
            background.setBackgroundResource(R.drawable.bg_book_mark_list_night);
            shareIcon.setColorFilter(Color.parseColor("#4A5460"));
            feedbackIcon.setColorFilter(Color.parseColor("#4A5460"));
            divider.setBackground(new ColorDrawable(Color.parseColor("#FF353535")));
        } else {
            divider.setBackground(new ColorDrawable(Color.parseColor("#FFE3E6E9")));
            background.setBackgroundResource(R.drawable.bg_book_mark_list);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismissing before the switch means the listener runs after the popup has closed, and a
        // click on any other view id just closes it.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_pop_share:
                if (listener != null) {
                    listener.onShareClick();
                }
                break;
            case R.id.ll_pop_feedback:
                if (listener != null) {
                    listener.onFeedbackClick();
                }
                break;
        }
        // Reports the click to the Sensors analytics SDK for every id, including ids the switch
        // ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected View createContentView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_player_layout, null, false);
        rootView.setOnClickListener(new RootClickListener(this));
        // initViews reads from rootView, so it must follow the inflate above.
        initViews();
        return rootView;
    }

    @Override
    protected int getPopWidth() {
        // Both dimensions match the parent, so the popup covers the whole window.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getPopHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Callbacks for the two menu entries. Each fires at most once per tap, and only after dismiss.
     */
    public interface OnMoreActionListener {
        void onShareClick();

        void onFeedbackClick();
    }

}
