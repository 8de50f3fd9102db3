/*
 * Click handler for SettingActivity's change-account row. It starts MobUtils' verify flow from
 * that activity with fixed label and event arguments, then reports the click to the Sensors
 * auto-track helper.
 */
package com.ixneren.setting;

import android.view.View;

import com.ixneren.reader.util.mob.MobUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChangeAccountClickListener implements View.OnClickListener
{
    final SettingActivity activity;
    
    ChangeAccountClickListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        MobUtils.startVerify(this.activity, "设置", "2510", "1-2", "", "login", "change");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
