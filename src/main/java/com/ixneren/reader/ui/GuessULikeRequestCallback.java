/*
 * Handles the page request result: success hands the response and the requested page number to
 * showPage, and failure stops the loading and refresh indicators.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.xiadu.book.R;

class GuessULikeRequestCallback extends StringCallback {
    final GuessULikeActivity activity;
    final int page;

    GuessULikeRequestCallback(GuessULikeActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(Response<String> response) {
        GuessULikeActivity.showPage(activity, response, page);
    }

    @Override
    public void onError(Response<String> response) {
        activity.dismissLoading();
        activity.refreshLayout.setRefreshing(false);
        // An error replaces the screen with the retry state only when nothing has loaded yet; when
        // items already exist, the list is left as is.
        if (activity.dataList == null || activity.dataList.size() == 0) {
            activity.emptyView.showStateWithText(EmptyView.EmptyViewType.NET_ERR, -1,
                    activity.getString(R.string.txt_board_no_data), "点击重试");
        }
    }
}
