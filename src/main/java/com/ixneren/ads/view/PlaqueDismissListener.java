package com.ixneren.ads.view;

import android.widget.PopupWindow;

/**
 * Dismiss listener of the plaque popup: passes the dismissal on to the caller's listener, if any.
 */
class PlaqueDismissListener implements PopupWindow.OnDismissListener {
    final PlaquePopupWindow popupWindow;
    final PopupWindow.OnDismissListener dismissListener;

    PlaqueDismissListener(PlaquePopupWindow popupWindow, PopupWindow.OnDismissListener dismissListener) {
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
