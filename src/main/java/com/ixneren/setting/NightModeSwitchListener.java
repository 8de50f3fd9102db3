/*
 * Handles the night-mode switch. It saves the inverse as the day-mode setting and broadcasts
 * message 1284 through MessageCenter with the new day-mode flag. It then sets the theme's night
 * mode, logs the choice and applies the "night_open" or "night_close" style.
 */
package com.ixneren.setting;

import android.os.Message;

import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.widget.SwitchButton;
import com.ixneren.reader.util.MessageCenter;
import com.obsalio.bookreader.manager.style.StyleManager;

class NightModeSwitchListener implements SwitchButton.OnCheckedChangeListener
{
    final SettingActivity activity;

    NightModeSwitchListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final SwitchButton switchButton, final boolean isChecked) {
        // Checked means night, so ReadSettings stores "not day";
        // SettingActivity.updateNightModeSwitch reads the same flag back.
        ReadSettings.getInstance().setDayMode(!isChecked);
        Message message = Message.obtain(null, 1284);
        // obj carries the day-mode value, so it is true when the switch is turned off.
        message.obj = !isChecked;
        MessageCenter.sendMessage(message);
        if (isChecked) {
            ThemeManager.getInstance().setNightMode(true);
            StatisticsManager.getInstance().logEventWithLabel("夜间", "2508", "1-1");
            StyleManager.instance().setStyle("night_open");
        }
        else {
            ThemeManager.getInstance().setNightMode(false);
            StatisticsManager.getInstance().logEventWithLabel("白天", "2508", "1-1");
            StyleManager.instance().setStyle("night_close");
        }
    }
}
