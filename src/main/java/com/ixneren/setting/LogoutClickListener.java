/*
 * Click handler for the logout button. With no network it shows a toast and stops; otherwise it
 * shows a confirm popup whose confirm button leads, through LogoutConfirmListener, to
 * SettingActivity.logout().
 */
package com.ixneren.setting;

import android.view.View;

import com.ixneren.reader.ui.util.ToastUtil;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LogoutClickListener implements View.OnClickListener
{
    final SettingActivity activity;
    
    LogoutClickListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show("当前无网络，请稍后重试");
            // The tracking call is repeated here because the early return skips the one at the
            // end.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The popup is created and wired only once and kept on the activity, so later clicks reuse
        // it.
        if (this.activity.logoutPopup == null) {
            this.activity.logoutPopup = new LogoutPopup(activity);
            this.activity.logoutPopup.setLogoutLisenerl(new LogoutConfirmListener(this));
        }
        new XPopup.Builder(this.activity).asCustom(this.activity.logoutPopup).show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
