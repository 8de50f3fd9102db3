/*
 * Toggles the like on a comment row: it checks network and login, flips the comment's status and
 * count in place, updates the icon and count colour at once, then sends the change through
 * CommentManager. Every return path still reports the click to Sensors.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class ThumbUpClickListener implements android.view.View.OnClickListener {
  final CommentBean comment;
  final ImageView thumbIcon;
  final TextView countView;
  final BookDetailActivity.BookCommentAdapterHost owner;

  ThumbUpClickListener(BookDetailActivity.BookCommentAdapterHost owner, CommentBean comment, ImageView image, TextView textView) {
    this.owner = owner;
    this.comment = comment;
    this.thumbIcon = image;
    this.countView = textView;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // Without network nothing changes and only a toast is shown.
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtil.showToast(R.string.txt_network_exception);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    }
    AccountData account = GlobalApp.getInstance().loadAccount();
    // A null account stops with a login toast; an account with an id of zero or below goes on with
    // the mUserId already stored on the activity.
    if (account != null && account.getId() > 0) {
      owner.activity.mUserId = String.valueOf(account.getId());
    } else {
      if (account == null) {
        ToastUtil.showMessage("请先登录！");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        return;
      }
    }
    boolean like = false;
    // Not liked becomes liked with the count plus one; liked becomes not liked with the count
    // minus one, held at zero. Example: liked with a count of 0 ends unliked with 0.
    if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbUpStatus()) {
      comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP.value);
      comment.setThumbUpCount(comment.getThumbUpCount() + 1);
      thumbIcon.setImageResource(R.drawable.icon_thumbup1x);
      countView.setTextColor(owner.activity.mContext.getResources().getColor(R.color.icon_thumbup_FF9B00));
      like = true;
    } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbUpStatus()) {
      comment.setThumbUpStatus(CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value);
      comment.setThumbUpCount(comment.getThumbUpCount() > 0 ? comment.getThumbUpCount() - 1 : 0);
      thumbIcon.setImageResource(R.drawable.icon_no_thumbup1x);
      countView.setTextColor(owner.activity.mContext.getResources().getColor(R.color.color_FF909599));
    }
    if (like) {
      // Only a new like is reported to RecReporter, with the book id and the value stored for it.
      RecReporter.getInstance().likeItem(RecReporter.getInstance().getValue(owner.activity.mBookId), owner.activity.mBookId, 102);
    }
    // The request uses the state set above, and the count text is refreshed afterwards from the
    // comment's updated count.
    CommentManager.getInstance().thumbUp(like, String.valueOf(comment.getCommentId()), owner.activity.mUserId, comment.getCommentType());
    countView.setText(String.valueOf(comment.getThumbUpCount()));
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
