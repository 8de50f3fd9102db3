/*
 * Handles the two buttons of the reader's VIP permission dialog. Upgrading opens the VIP center in
 * an in-app web screen launched from the reader activity and logs an analytics event. Closing only
 * logs an event.
 */
package com.zalratec.inter;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.obsalio.bookreader.activity.presenter.ReaderView2;

class ReaderVipPermissionListener implements ReadVipPermissionDialog.VipPermissionListener {

    final CarouselController host;
    final ReaderView2 activity;

    ReaderVipPermissionListener(CarouselController host, ReaderView2 activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onUpgradeClick() {
        Intent intent = new Intent(activity.getActivity(), StartNewWebActivity.class);
        // The source tag passed to the VIP center carries the same category and code as the event
        // logged after the launch.
        intent.putExtra("url", UrlManager.getVipCenter("2004&4-163", "reader_download"));
        intent.putExtra("web_refresh_flag", 333);
        activity.startActivity(intent);
        StatisticsManager.getInstance().logEvent("2004", "4-163");
    }

    @Override
    public void onCloseClick() {
        StatisticsManager.getInstance().logEvent("2004", "4-164");
    }
};
