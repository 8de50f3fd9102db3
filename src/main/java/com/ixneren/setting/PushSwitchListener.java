package com.ixneren.setting;

import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.ui.view.widget.SwitchButton;
import com.common.libraries.log.WebViewLog;

class PushSwitchListener implements SwitchButton.OnCheckedChangeListener
{
    final SettingActivity activity;
    
    PushSwitchListener(final SettingActivity param) {
        this.activity = param;
    }
    
    @Override
    public void onCheckedChanged(final SwitchButton switchButton, final boolean b) {
        WebViewLog.debug("SettingActivity", b ? "Checked" : "UnChecked");
        if (b) {
            JPushManager.resumePush(activity);
        }
        else {
            JPushManager.stopPush(activity);
        }
        activity.reportPushStatus(b);
    }
}
