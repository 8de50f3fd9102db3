package com.ixneren.reader.ui.comment.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.xiadu.book.R;

/** The reply input under a comment: a text box that reports each edit and a send button. */
public class CommentReplyDialog extends Dialog {

    public interface OnReplyListener {
        void onCommentTextChanged(String text);

        void onCommentSubmitted(String content);
    }

    final EditText input;

    public CommentReplyDialog(Context context, String hint, String draft, final OnReplyListener listener) {
        super(context);
        setContentView(R.layout.dialog_comment_reply);
        input = (EditText) findViewById(R.id.comment_reply_input);
        input.setHint(hint);
        input.setText(draft);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onCommentTextChanged(s.toString());
            }
        });
        findViewById(R.id.comment_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentSubmitted(input.getText().toString().trim());
            }
        });
    }
}
