/*
 * Turns a popup window's dismissal into the ad event listener's onClosed call, and does nothing
 * when no listener was given.
 */
package com.ixneren.ads.utils;

import android.widget.PopupWindow;

import com.ixneren.ads.listener.AdEventListener;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AdEventListener owner;

    PopupDismissListener(AdEventListener eventListener){
        owner =  eventListener;
    }


    @Override
    public void onDismiss() {
        if(null != owner){
            owner.onClosed();
        }
    }
}
