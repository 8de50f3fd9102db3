package com.ixneren.ads.view;

import android.widget.PopupWindow;

/**
 * Dismiss listener of the plaque popup: passes the dismissal on to the caller's listener, if any.
 */
class AdxStyle18CloseListener implements PopupWindow.OnDismissListener {
    final PlaquePopupWindow popupWindow;
    final PopupWindow.OnDismissListener dismissListener;

    AdxStyle18CloseListener(PlaquePopupWindow popupWindow, PopupWindow.OnDismissListener dismissListener) {
        this.popupWindow = popupWindow;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
