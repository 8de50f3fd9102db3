/*
 * Dialog that lets the user pick a playback speed from six radio buttons. On init it binds the
 * views, checks the button that matches the speed stored in PlayerSettings and bolds its label.
 * Only then does it attach a SpeedSelectListener, which saves the new choice, notifies
 * speedListener and closes the dialog. The close button dismisses the dialog without changing the
 * speed.
 */
package com.ixneren.player.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixneren.player.util.PlayerSettings;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class PlayerSpeedDialog extends BaseDialog implements View.OnClickListener {

    private Button closeButton;

    private RadioGroup speedGroup;
    private RadioButton halfSpeedButton;
    private RadioButton threeQuarterSpeedButton;
    private RadioButton normalSpeedButton;
    private RadioButton oneQuarterSpeedButton;
    private RadioButton oneHalfSpeedButton;
    private RadioButton doubleSpeedButton;

    /**
     * Package-visible so SpeedSelectListener can call it after a selection; it may stay null, in
     * which case the choice is only stored.
     */
    PlayerSpeedDialog.OnSpeedChangeListener speedListener;

    public static PlayerSpeedDialog newInstance() {
        return new PlayerSpeedDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_player_speed_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        restoreSpeed();
    }

    private void bindViews() {
        closeButton = (Button) findView(R.id.btn_pop_close);
        speedGroup = (RadioGroup) findView(R.id.rg_pop_player_speed);
        halfSpeedButton = (RadioButton) findView(R.id.rb_pop_player_speed_point_five);
        threeQuarterSpeedButton = (RadioButton) findView(R.id.rb_pop_player_speed_point_seven_five);
        normalSpeedButton = (RadioButton) findView(R.id.rb_pop_player_speed_one);
        oneQuarterSpeedButton = (RadioButton) findView(R.id.rb_pop_player_speed_one_point_two_five);
        oneHalfSpeedButton = (RadioButton) findView(R.id.rb_pop_player_speed_one_point_five);
        doubleSpeedButton = (RadioButton) findView(R.id.rb_pop_player_speed_two);

        closeButton.setOnClickListener(this);
    }

    /**
     * Uses exact float equality, so a stored value outside the six constants leaves no button
     * checked; a stored 1.0, for example, checks the normal-speed button.
     */
    private void restoreSpeed() {
        float speed = PlayerSettings.getInstance().getSpeed();
        if (speed == PlayerSettings.SPEED_0_5) {
            halfSpeedButton.setChecked(true);
        } else if (speed == PlayerSettings.SPEED_0_75) {
            threeQuarterSpeedButton.setChecked(true);
        } else if (speed == PlayerSettings.SPEED_1_0) {
            normalSpeedButton.setChecked(true);
        } else if (speed == PlayerSettings.SPEED_1_25) {
            oneQuarterSpeedButton.setChecked(true);
        } else if (speed == PlayerSettings.SPEED_1_5) {
            oneHalfSpeedButton.setChecked(true);
        } else if (speed == PlayerSettings.SPEED_2_0) {
            doubleSpeedButton.setChecked(true);
        }

        updateTypefaces();

        // Attached after the initial setChecked so that restoring the saved speed does not fire
        // the listener, which would rewrite the setting and dismiss the dialog at once.
        speedGroup.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Created during construction with a reference to this dialog, but registered on the group
     * only in restoreSpeed.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new SpeedSelectListener(this);

    /**
     * Bolds the checked radio button and gives each other visited radio child the normal style;
     * children that are not radio buttons are skipped. Called on init and again after each
     * selection.
     */
    final void updateTypefaces() {
        for (int i = 0; i < speedGroup.getChildCount() - 1; i++) {
            View child = speedGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton radio = (RadioButton) child;
                if (radio.isChecked()) {
                    radio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    radio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pop_close) {
            dismiss();
        }
        // Every click is reported to the analytics helper, whether or not it closed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSpeedListener(PlayerSpeedDialog.OnSpeedChangeListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * Receives the chosen speed, one of the PlayerSettings SPEED constants, after it has been
     * persisted.
     */
    public interface OnSpeedChangeListener {
        void onSpeedChanged(float speed);
    }
}
