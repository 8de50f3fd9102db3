/*
 * Handles the buttons of the VIP permission dialog. Upgrade logs a statistics event and opens the
 * VIP center page in StartNewWebActivity; close does nothing.
 */
package com.ixneren.player;

import android.content.Intent;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

class VipPermissionListener implements ReadVipPermissionDialog.VipPermissionListener {
    final PlayerActivity activity;
    VipPermissionListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onUpgradeClick() {

        StatisticsManager.getInstance().logEvent("2536", "2-15");
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        // The URL carries the same event codes that were logged above, tagged with "player" as the
        // source.
        intent.putExtra("url", UrlManager.getVipCenter("2536&2-15", "player"));
        intent.putExtra("web_refresh_flag", 333);
        activity.startActivity(intent);
    }

    @Override
    public void onCloseClick() {

    }
}
