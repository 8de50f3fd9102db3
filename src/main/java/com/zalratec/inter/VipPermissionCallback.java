/*
 * Listens to the VIP permission dialog. Upgrade closes the reader through
 * ReaderFacade.finishReader, and the close button does nothing.
 */
package com.zalratec.inter;

import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.obsalio.bookreader.manager.external.ReaderFacade;

class VipPermissionCallback implements ReadVipPermissionDialog.VipPermissionListener {

    final CarouselController owner;

    VipPermissionCallback(CarouselController owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseClick() {
    }

    @Override
    public void onUpgradeClick() {
        ReaderFacade.getInstance().finishReader();
    }
}
