package com.ixneren.reader.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

/** Asks a guest account to bind a phone number (type: where it was asked from); "bind" opens the bind page. */
public class BindAccountDialog extends BaseDialog {

    public interface OnBindListener {
        /** The user chose to bind. */
        void onBind();
    }

    private OnBindListener bindListener;

    public static BindAccountDialog newInstance(int type) {
        BindAccountDialog dialog = new BindAccountDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setBindListener(OnBindListener listener) {
        this.bindListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind_mobile;
    }

    @Override
    protected void onInitView(Bundle args) {
        findView(R.id.bind_mobile_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (bindListener != null) {
                    bindListener.onBind();
                } else if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
                    intent.putExtra("url", UrlManager.getNewBindMobileNumberUrl());
                    getActivity().startActivity(intent);
                }
            }
        });
        findView(R.id.bind_mobile_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
}
