/*
 * Radio-group listener for PlayerSpeedDialog. It turns the checked button id into a speed,
 * restyles the labels, persists the speed, tells the dialog's speed listener and closes the
 * dialog.
 */
package com.ixneren.player.dialog;

import android.widget.RadioGroup;

import com.ixneren.player.util.PlayerSettings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class SpeedSelectListener implements RadioGroup.OnCheckedChangeListener {
    final PlayerSpeedDialog dialog;

    SpeedSelectListener(PlayerSpeedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starts at 1.0 because the normal-speed button has no case; it and any unrecognised id
        // keep this default, while the two-times button, for example, yields 2.0.
        float result = PlayerSettings.SPEED_1_0;
        switch (checkedId) {
            case R.id.rb_pop_player_speed_point_five:
                result = PlayerSettings.SPEED_0_5;
                break;
            case R.id.rb_pop_player_speed_point_seven_five:
                result = PlayerSettings.SPEED_0_75;
                break;
            case R.id.rb_pop_player_speed_one_point_two_five:
                result = PlayerSettings.SPEED_1_25;
                break;
            case R.id.rb_pop_player_speed_one_point_five:
                result = PlayerSettings.SPEED_1_5;
                break;
            case R.id.rb_pop_player_speed_two:
                result = PlayerSettings.SPEED_2_0;
                break;
        }

        dialog.updateTypefaces();
        PlayerSettings.getInstance().setSpeed(result);

        if (dialog.speedListener != null) {
            dialog.speedListener.onSpeedChanged(result);
        }

        // Dismissing here means one tap both applies the speed and closes the dialog.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
