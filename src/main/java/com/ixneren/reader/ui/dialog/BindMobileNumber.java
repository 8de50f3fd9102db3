package com.ixneren.reader.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

/**
 * Asks an account without a phone number to bind one before commenting. "Bind" opens the bind
 * page; the event (pft, pfp) of the page that asked is logged with the book id.
 */
public class BindMobileNumber extends BaseDialog {

    public static BindMobileNumber newInstance(String bookId, String pageName) {
        return newInstance(bookId, "", "", pageName);
    }

    public static BindMobileNumber newInstance(String bookId, String pft, String pfp, String pageName) {
        BindMobileNumber dialog = new BindMobileNumber();
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("pft", pft);
        bundle.putString("pfp", pfp);
        bundle.putString("pageName", pageName);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind_mobile;
    }

    @Override
    protected void onInitView(final Bundle args) {
        findView(R.id.bind_mobile_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(args.getString("pft"))) {
                    StatisticsManager.getInstance().logEvent(args.getString("bookId"), args.getString("pft"), args.getString("pfp"), args.getString("pageName"));
                }
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), StartNewWebActivity.class);
                    intent.putExtra("url", UrlManager.getNewBindMobileNumberUrl());
                    intent.putExtra("from", args.getString("pageName"));
                    getActivity().startActivity(intent);
                }
                dismissDialog();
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
