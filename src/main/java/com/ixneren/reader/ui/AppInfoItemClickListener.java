package com.ixneren.reader.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.ui.util.ToastUtil;

/** A tap on an app info row copies its value (ids for support requests). */
class AppInfoItemClickListener implements AdapterView.OnItemClickListener {
    final AppInfoActivity activity;

    AppInfoItemClickListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof AppInfoActivity.InfoItem)) {
            return;
        }
        AppInfoActivity.InfoItem info = (AppInfoActivity.InfoItem) item;
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(info.getName(), info.getValue()));
            ToastUtil.showToast("已复制：" + info.getValue());
        }
    }
}
