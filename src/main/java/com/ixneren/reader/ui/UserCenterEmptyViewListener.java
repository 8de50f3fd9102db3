/*
 * Handles clicks on the user center's empty comment view; every empty-view type shows the same
 * fixed toast.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;

class UserCenterEmptyViewListener implements EmptyView.EmptyViewListener {
    final UserCenterActivity.BookCommentNullItem item;

    UserCenterEmptyViewListener(UserCenterActivity.BookCommentNullItem item) {
        this.item = item;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        ToastUtil.showToast("aaaaaaaa");
    }
}
