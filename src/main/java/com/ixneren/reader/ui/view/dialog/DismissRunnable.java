package com.ixneren.reader.ui.view.dialog;

import com.cysanor.library.dialog.core.BasePopupView;

/** Closes a popup that is still showing. */
class DismissRunnable implements Runnable {
    final BasePopupView popup;

    DismissRunnable(BasePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.isShow()) {
            popup.dismiss();
        }
    }
}
