package com.ixneren.reader.ui;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/** The VIP renewal reminder (event 2052): "renew" opens the VIP centre page; close is logged. */
class VipExpireDialogListener implements ReadVipPermissionDialog.VipPermissionListener {
    final FrameActivity activity;

    VipExpireDialogListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgradeClick() {
        activity.sendDataLog("2052", "1-2", "");
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        intent.putExtra("url", UrlManager.getVipCenter("2052&1-2", "vip_expire_remind"));
        intent.putExtra("web_refresh_flag", 333);
        activity.startActivity(intent);
    }

    @Override
    public void onCloseClick() {
        activity.sendDataLog("2052", "1-3", "");
    }
}
