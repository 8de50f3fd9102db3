package com.ixneren.readerapi.comment.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/** A window over the reader listing the comments of a chapter. */
public class CommentPopupWindow extends PopupWindow implements CommentManager.CommentListener {
    private final Activity activity;
    private final int originalOrientation;
    private final ArrayAdapter<String> adapter;
    private final View empty;

    public CommentPopupWindow(Activity activity, String bookId, String chapterId, int originalOrientation) {
        super(LayoutInflater.from(activity).inflate(R.layout.data_comment_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.originalOrientation = originalOrientation;
        setOutsideTouchable(true);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) getContentView().findViewById(R.id.comment_popup_list)).setAdapter(adapter);
        empty = getContentView().findViewById(R.id.comment_popup_empty);
        CommentManager.getInstance().addListener(this);
        int uid = GlobalApp.getInstance().getAccountId();
        CommentManager.getInstance().loadComments(CommentConstants.FUN_TYPE.TIME_TYPE.value, "chapter_" + bookId + "_" + chapterId,
                uid > 0 ? String.valueOf(uid) : "", 0, 20, CommentConstants.SORT_TYPE.TIME_TYPE.value);
    }

    @Override
    public void dismiss() {
        CommentManager.getInstance().removeListener(this);
        super.dismiss();
        if (originalOrientation != activity.getRequestedOrientation()) activity.setRequestedOrientation(originalOrientation);
    }

    @Override
    public void doWriteComment(boolean success, int status, String message, long time) {
    }

    @Override
    public void doPosted(boolean success, String userId, String quot, String bookId, String chapterId) {
    }

    @Override
    public void doGotComments(boolean success, int count, List<CommentBean> commentBeans) {
        adapter.clear();
        for (CommentBean comment : commentBeans) {
            String name = comment.getUser() != null ? comment.getUser().getNickName() : null;
            adapter.add((name == null ? "" : name + "：") + comment.getContent());
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
