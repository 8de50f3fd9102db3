package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** One tab page of a tabbed screen: its title, its content view and the tab's visibility callbacks. */
public abstract class BaseTabView {
    private final String title;
    /** Messages sent here reach handleMessage on the main thread. */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseTabView.this.handleMessage(msg);
        }
    };

    protected BaseTabView(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Whether the content view may be kept while the tab is not shown. */
    public boolean isCacheable() {
        return false;
    }

    protected abstract View getContentView();

    /** Looks a view up in the content view; null before it exists. */
    protected View findViewById(int id) {
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }

    protected void onVisible() {
    }

    protected void onHide() {
    }

    protected void onResume() {
    }

    protected void handleMessage(Message msg) {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
