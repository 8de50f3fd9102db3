/*
 * Decides once, after the comment text has been laid out, whether the expand arrow is shown, by
 * comparing the rendered line count with the adapter's collapse threshold.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 根据小说评论的行数决定是否显示展开按钮
 */
class CommentExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextView contentView; //评论内容
    final TextView expandView; //展开的箭头
    final UserCenterCommentAdapter adapter;

    CommentExpandLayoutListener(UserCenterCommentAdapter adapter, TextView contentView, TextView expandView) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.expandView = expandView;
    }

    @Override
    public void onGlobalLayout() {
        // With a threshold of 3, a 3-line comment shows the arrow and a 2-line one hides it.
        if (contentView.getLineCount() >= adapter.mMaxCollapsedLines) {
            //达到折叠行数才显示
            expandView.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.GONE);
        }
        // Unregistering keeps later layouts from re-running the check.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
