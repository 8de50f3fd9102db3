package com.ixneren.reader.readercomment;

import android.text.TextUtils;
import android.widget.Toast;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONObject;

import ad.internal.HttpRequests;

/**
 * Likes a comment, or takes the like back when the user already liked it, on the comment service;
 * on code 0 the comment's count and state change and the list is redrawn.
 */
final class CommentThumbUp {
    static final String THUMB_UP_PATH = "/cx/bookComment/thumbUp";

    private CommentThumbUp() {
    }

    static void toggle(final CommentBean comment, final Runnable onChanged) {
        AccountData account = GlobalApp.getInstance().getAccountData();
        if (account == null) {
            Toast.makeText(GlobalApp.getInstance(), "请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        final boolean liked = comment.getThumbupStatus() == 1;
        HttpRequests.<String>post(UrlManager.getCommentUrl() + THUMB_UP_PATH)
                .params("userId", String.valueOf(account.getId()))
                .params("commentId", String.valueOf(comment.getCommentId()))
                .params("topicId", comment.getTopicId() == null ? "" : comment.getTopicId())
                .params("cancel", liked ? "1" : "0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response == null || TextUtils.isEmpty(response.body())) {
                            return;
                        }
                        try {
                            if (new JSONObject(response.body()).optInt("code", -1) != 0) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        comment.setThumbupStatus(liked ? 0 : 1);
                        comment.setThumbupCount(Math.max(0, comment.getThumbupCount() + (liked ? -1 : 1)));
                        if (onChanged != null) {
                            onChanged.run();
                        }
                    }
                });
    }
}
