/*
 * Controls a load-state panel made of a progress bar, icon, tip text and retry button found in a
 * given view. The panel moves between three states: loading (progress only), error (icon, message
 * and button without progress) and hidden. Retry clicks go through RetryClickListener, which reads
 * the listener and progress bar fields directly, so those two stay package-visible.
 */
package com.obsalio.bookreader.readView;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;

import app.reader.manager.ReaderServices;

public class LoadView {

    ProgressBar progressBar;
    private TextView tipText;
    private ImageView iconView;
    private TextView retryButton;

    RetryListener listener;

    public LoadView(View v) {
        progressBar = v.findViewById(R.id.load_pregress);
        iconView = v.findViewById(R.id.load_iv);
        tipText = v.findViewById(R.id.load_txt);
        retryButton = v.findViewById(R.id.load_button);
        // The panel starts in the loading state; the content views keep whatever visibility the
        // layout gives them.
        progressBar.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    private int getIconVisibility() {
        return iconView.getVisibility();
    }

    /**
     * Judge the view is visible
     */
    public boolean isVisible() {
        // Tip text and button are not checked, since setContentVisibility always changes them
        // together with the icon.
        return getIconVisibility() == View.VISIBLE || progressBar.getVisibility() == View.VISIBLE;
    }

    public boolean isProgressShowing() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    public void showError() {
        setContentVisibility(View.VISIBLE);
        // The message depends on whether a book data source exists and reports ready, as decided
        // by isParseError.
        if (isParseError()) {
            tipText.setText("解析出错，请重新加载");
        } else {
            tipText.setText("网络出错，请联网重试");
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Show the loading indicator
     */
    public void showLoading() {
        setContentVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Set the visibility of the retry view
     */
    private void setContentVisibility(int visibility) {
        tipText.setVisibility(visibility);
        iconView.setVisibility(visibility);
        retryButton.setVisibility(visibility);
    }

    public boolean isParseError() {
        ReaderServices.BookDataSource bookDataSource = ReaderServices.getBookDataSource();
        if (null != bookDataSource) {
            return bookDataSource.isReady();
        }
        // With no data source this is false, so showError falls back to the network message.
        return false;
    }

    /**
     * Hide the retry view and the progress bar
     */
    public void hide() {
        setContentVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    public void setRetryListener(RetryListener listener) {
        this.listener = listener;
    }

    public void applyStyle(String style) {
        int readView = StyleManager.getLoadViewIcon(style);
        iconView.setImageResource(readView);

        int readerTxt = StyleManager.getLoadTxtColor(style);
        tipText.setTextColor(readerTxt);

        // The load text colour from StyleManager is used directly as a colour value, while the
        // button text colour is treated as a resource id and resolved through Resources.getColor.
        int color = retryButton.getResources().getColor(StyleManager.getLoadButtonTxtColor(style));
        retryButton.setTextColor(color);

        int readerBg = StyleManager.getLoadButtonBg(style);
        retryButton.setBackgroundResource(readerBg);
    }

    public interface RetryListener {
        void onRetry();
    }
}
