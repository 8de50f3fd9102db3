package com.ixneren.ads.view;

import android.app.Activity;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.ShelfBottomDialog;

/**
 * Guarded task for scheduled showing of the shelf-dialog.
 * Checks visibility conditions (another version dialog is not active,
 * user has not closed this ad) and then opens the dialog.
 */
class ShelfDialogTask implements Runnable {
    final AdvtisementShelfPopupView popupView;
    final AdvertData advertData;

    ShelfDialogTask(AdvtisementShelfPopupView popupView, AdvertData advertData) {
        this.popupView = popupView;
        this.advertData = advertData;
    }

    @Override
    public void run() {
        boolean closedByUser = false;
        // Without ad settings the ad counts as not closed by the user.
        if (AdvtisementShelfPopupView.adSettings != null) {
            closedByUser = AdvtisementShelfPopupView.adSettings
                    .isShelfAdClosed(advertData.getId() + "");
        }
        // The context must be a FrameActivity; nothing opens while a version dialog is showing.
        if (((FrameActivity) popupView.context).isVersionDialogShow() || closedByUser) {
            return;
        }
        // Kept on the popup view so it can reach the open dialog.
        popupView.dialog = ShelfBottomDialog.newInstance(advertData);
        popupView.dialog.show((Activity) popupView.context);
    }
}
