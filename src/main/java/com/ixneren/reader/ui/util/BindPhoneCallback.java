/*
 * Reports the stored account's bind flag to the page in the owner's controller by calling
 * jsBindPhone_callBack with it as a quoted string, or "0" when no account is stored; nothing is
 * sent while the controller is null.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.dbservice.entity.AccountData;

class BindPhoneCallback implements Runnable {
    final H5Android owner;

    BindPhoneCallback(H5Android owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AccountData acc = GlobalApp.getInstance().loadAccount();
        if (owner.controller == null) return;
        if (acc != null) {
            int isBind = acc.getIsBind();
            owner.controller.loadUrl("javascript:jsBindPhone_callBack(\""
                    + isBind + "\")");
        } else {
            owner.controller.loadUrl("javascript:jsBindPhone_callBack(\"0\")");
        }
    }
}
