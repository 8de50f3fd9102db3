/*
 * Progress popup built on the base window with no animation style: it inflates its layout and
 * sizes the row to 90% of the screen width by 41 dp. It shows the percentage either directly
 * through setProgress or later through a runnable posted to the text view. trackReadProgress
 * passes a value on to the reader UI when one is registered.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;

public class ReadProgressPop extends ReadMenuBasePopupWindow {

    /**
     * The field initialiser runs after the base constructor but before initView, so initView can
     * already use the size; first is used as the width.
     */
    private final Pair<Integer, Integer> sizePair = ReaderServices.getReaderController().getScreenSize();

    private LinearLayout layoutContainer;
    TextView markTextView;
    TextView pageTextView;

    public ReadProgressPop(Context context) {
        // false skips the base animation style.
        super(context, false);
        initView();
    }

    public void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_read_progress_pop, null);
        setContentView((ViewGroup) contentView);
        layoutContainer = (LinearLayout) findContentView(R.id.ll_layout);
        // Example: with sizePair.first at 1080 px the row is 972 px wide, and its height is 41 dp
        // converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (0.9 * sizePair.first), DensityUtils.dip2px(41.0F));
        layoutContainer.setLayoutParams(layoutParams);
        markTextView = (TextView) findContentView(R.id.tv_mark);
        pageTextView = (TextView) findContentView(R.id.tv_page);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The base call catches any failure from showing, so the background and white text below
        // are applied even if the window did not appear.
        super.showAtLocation(parent, gravity, x, y);
        layoutContainer.setBackgroundResource(R.drawable.bg_read_popuwindow);
        markTextView.setTextColor(context.getResources().getColor(R.color.white));
        pageTextView.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void setProgress(int page, int maxPage) {
        // This is float division, so 45 of 300 gives "15.00%". A maxPage of 0 throws nothing but
        // yields Infinity or NaN text. String.format uses the default locale for the decimal mark.
        String progress = String.format("%1$.2f", page * 100f / maxPage) + "%";
        markTextView.setText(progress);
    }

    public void setProgressAsync(String title, int page, int maxPage) {
        // Posting defers the work to the text view's message queue, so it runs on the UI thread
        // after the current call returns.
        markTextView.post(new ReadProgressRunnable(this, page, maxPage, title));

    }

    private void trackEvent(String action, String screen, String event) {
    }

    /** Reports the progress the drag shows. */
    static void trackReadProgress(ReadProgressPop pop, String event, String position, String value) {
        // With no reader UI registered, the value is simply not reported.
        ReaderServices.ReaderUi ui = ReaderServices.getReaderUi();
        if (ui != null) {
            ui.trackValue(event, position, value);
        }
    }
}
