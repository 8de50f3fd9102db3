/*
 * Handles the response to one book-record page request for BookRecordView. It dismisses the host's
 * loading indicator, parses the body through view.parseResponse and then either refreshes the view
 * or shows a network error for the same page.
 */
package com.ixneren.reader.integral.view;

import android.text.TextUtils;

import com.ixneren.reader.ui.LoadingView;
import com.ixneren.reader.ui.view.EmptyView;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;

class BookRecordCallback extends StringCallback {
    final BookRecordView view;
    final int page;

    BookRecordCallback(BookRecordView v, int p) {
        view = v;
        page = p;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Skipped once onDestroy has set activity to null, or while the activity is finishing.
        if (view.activity != null && !view.activity.isFinishing()) {
            if (view.activity instanceof LoadingView) {
                ((LoadingView)view.activity).dismissLoading();
            }
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String json = response.body();
        if (view.activity == null || view.activity.isFinishing()) {
            return;
        }
        if (view.activity instanceof LoadingView) {
            ((LoadingView)view.activity).dismissLoading();
        }

        if (!TextUtils.isEmpty(json)) {
            try {
                // A false return means the result field was not 1. A JSONException or an empty
                // body falls through to the error at the end, where showError also clears
                // requesting.
                if (view.parseResponse(page, json)) {
                    view.updateView(page);
                } else {
                    view.showError(page, EmptyView.EmptyViewType.NET_ERR);
                }
                view.requesting = false;
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        view.showError(page, EmptyView.EmptyViewType.NET_ERR);
    }
}
