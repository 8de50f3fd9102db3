/*
 * Toggles a like on a comment from the user-center list. After checking the network and login, it
 * flips the icon and text colours at once, based on the comment's current like status. It then
 * records analytics for a like or an unlike and asks CommentManager to apply the change. Last, it
 * posts an RxObject on the event bus carrying the comment id and the new state. The views are
 * changed before updateThumbup is called and are not reverted by this method.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.dbservice.entity.comment.CommentThumbupBean;
import com.ixneren.dbservice.entity.comment.RxObject;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class CommentThumbupClickListener implements View.OnClickListener {
    final CommentBean comment;
    final ImageView thumbupIcon;
    final TextView thumbupText;
    final CommentBooksBean commentBooks;
    final UserCenterCommentAdapter adapter;

    CommentThumbupClickListener(UserCenterCommentAdapter adapter, CommentBean comment, ImageView thumbupIcon, TextView thumbupText, CommentBooksBean commentBooks) {
        this.adapter = adapter;
        this.comment = comment;
        this.thumbupIcon = thumbupIcon;
        this.thumbupText = thumbupText;
        this.commentBooks = commentBooks;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Offline taps stop here with a toast; like the login exit below, they still report the
        // view click.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.txt_network_exception);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        AccountData data = GlobalApp.getInstance().getAccountData();
        String userId = "";
        // A positive account id becomes the user id string. With no account at all, the user is
        // asked to log in. An account whose id is zero or less passes through with an empty
        // userId.
        if (data != null && data.getId() > 0) {
            userId = String.valueOf(data.getId());
        } else if (data == null) {
            ToastUtil.showText("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Stays false unless the comment is currently unliked. A liked comment, or a status
        // matching neither constant, is therefore handled as an unlike; in the latter case the
        // views are left as they were.
        boolean setThumbupStat = false;
        // 点赞
        if (CommentConstants.THUMBUP_STATUS.THUMBUP_NO.value == comment.getThumbupStatus()) {
            setThumbupStat = true;
            // Liked look: the same colour resource is used for the icon tint and the text.
            thumbupIcon.setImageResource(R.drawable.comment_icon_already_likes);
            thumbupIcon.setColorFilter(adapter.context.getResources().getColor(R.color.icon_thumbup_FF9B00));
            thumbupText.setTextColor(adapter.context.getResources().getColor(R.color.icon_thumbup_FF9B00));
        } else if (CommentConstants.THUMBUP_STATUS.THUMBUP.value == comment.getThumbupStatus()) {
            // Unliked look: the icon tint and the text use two different colour resources.
            thumbupIcon.setImageResource(R.drawable.comment_icon_no_likes);
            thumbupIcon.setColorFilter(adapter.context.getResources().getColor(R.color.gray_8e9));
            thumbupText.setTextColor(adapter.context.getResources().getColor(R.color.color_FF909599));
        }
        //点赞时
        if (setThumbupStat) {
            // 点赞事件埋点
            SensorsTracker.getInstance().trackBookReview("favoriteComment",
                    commentBooks != null ? commentBooks.getBookId() : "",
                    commentBooks != null ? commentBooks.getBookName() : "",
                    commentBooks != null && commentBooks.getAuthorName() != null ? commentBooks.getAuthorName() : "",
                    "",
                    String.valueOf(comment.getCommentId()),
                    "" + comment.getUser().getId(),
                    "书评");
            // The like is reported to the recommender only when book data is present.
            if (commentBooks != null) {
                RecReporter.getInstance().likeItem(RecReporter.getInstance().getValue(commentBooks.getBookId()), commentBooks.getBookName(), 102);
            }
            // Like and unlike send the self-button event with different labels, so the two actions
            // are recorded separately.
            SensorsTracker.getInstance().trackSelfButton("center_page_button_click", adapter.isMySelf, "点赞");
        } else {//取消点赞
            SensorsTracker.getInstance().trackSelfButton("center_page_button_click", adapter.isMySelf, "取消点赞");
        }
        // Sends the new state, the comment id as a string, the user id and the count read from
        // comment before this tap.
        CommentManager.getInstance().updateThumbup(setThumbupStat, String.valueOf(comment.getCommentId()), userId, comment.getThumbupCount());
        RxObject rxObject = new RxObject();
        // The bus event carries only the comment id and the new liked flag, wrapped in an RxObject
        // before posting.
        CommentThumbupBean thumbupBean = new CommentThumbupBean(String.valueOf(comment.getCommentId()), setThumbupStat);
        rxObject.setBean(thumbupBean);
        EventBusHelper.getDefault().post(rxObject);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
