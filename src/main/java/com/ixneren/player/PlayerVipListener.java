/*
 * Handles the VIP permission dialog buttons for the player. Upgrade logs a statistics event and
 * asks AdvertManager to load the ad with the same id used in that log. Close logs an action and
 * opens the VIP center web page.
 */
package com.ixneren.player;

import android.content.Intent;

import com.ixneren.ads.view.AdvertManager;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;

/**
 * VIP升级监听
 */
class PlayerVipListener implements ReadVipPermissionDialog.VipPermissionListener {

    final PlayerActivity activity;

    PlayerVipListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgradeClick() {
        StatisticsManager.getInstance().logEvent("GG-88", "2538", "2-1");
        AdvertManager.getInstance(activity).loadAdById(true, "GG-88");
    }

    @Override
    public void onCloseClick() {
        StatisticsManager.getInstance().logAction("2536", "2-15");
        Intent intent = new Intent(activity, StartNewWebActivity.class);
        // The source pair in the url, 2536&2-15, matches the action logged just above.
        intent.putExtra("url", UrlManager.getVipCenter("2536&2-15", "player"));
        intent.putExtra("web_refresh_flag", 333);
        activity.startActivity(intent);
    }
}
