/*
 * Handles the push switch: checked resumes JPush and unchecked stops it. Either way the new state
 * is then passed to SettingActivity.reportPushStatus for analytics.
 */
package com.ixneren.setting;

import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.ui.view.widget.SwitchButton;
import com.common.libraries.log.WebViewLog;

class PushSwitchListener implements SwitchButton.OnCheckedChangeListener
{
    final SettingActivity activity;
    
    PushSwitchListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(final SwitchButton switchButton, final boolean isChecked) {
        WebViewLog.debug("SettingActivity", isChecked ? "Checked" : "UnChecked");
        if (isChecked) {
            JPushManager.resumePush(activity);
        }
        else {
            JPushManager.stopPush(activity);
        }
        activity.reportPushStatus(isChecked);
    }
}
