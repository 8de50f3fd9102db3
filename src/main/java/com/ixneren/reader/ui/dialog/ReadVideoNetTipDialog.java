package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

/** A two-button notice (e.g. "a video ad is ready, you are on mobile data"): title, message, left and right buttons. */
public class ReadVideoNetTipDialog extends BaseDialog {

    public interface NetTipListener {
        void onLeftClick();

        void onRightClick();
    }

    private NetTipListener listener;

    public static ReadVideoNetTipDialog newInstance(String title, String message, String left, String right, NetTipListener listener) {
        ReadVideoNetTipDialog dialog = new ReadVideoNetTipDialog();
        dialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("left", left);
        bundle.putString("right", right);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_video_net_tip;
    }

    @Override
    protected void onInitView(Bundle args) {
        TextView title = findView(R.id.net_tip_title);
        title.setText(args.getString("title"));
        title.setVisibility(TextUtils.isEmpty(args.getString("title")) ? View.GONE : View.VISIBLE);
        ((TextView) findView(R.id.net_tip_message)).setText(args.getString("message"));
        TextView left = findView(R.id.net_tip_left);
        left.setText(args.getString("left"));
        TextView right = findView(R.id.net_tip_right);
        right.setText(args.getString("right"));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }
}
