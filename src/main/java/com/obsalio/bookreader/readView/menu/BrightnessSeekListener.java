/*
 * Applies the brightness seek bar to the reader activity while the user drags it, and reports the
 * final value once the drag ends.
 */
package com.obsalio.bookreader.readView.menu;

import android.widget.SeekBar;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SencondMenuView view;

    BrightnessSeekListener(SencondMenuView sencondMenuView) {
        this.view = sencondMenuView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any progress above zero sets manual brightness and unticks the system-default box. Zero
        // switches to automatic brightness and ticks it, so the far left of the bar means the
        // system setting. The view's context must be a ReaderActivity or the cast throws.
        if (progress > 0) {
            ReaderActivity activity = (ReaderActivity) view.context;
            activity.setBrightness(progress);
            view.systemDefaultCheck.setChecked(false);
        } else {
            ReaderActivity activity = (ReaderActivity) view.context;
            activity.setBrightnessAuto();
            view.systemDefaultCheck.setChecked(true);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @SensorsDataInstrumented
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Tracked only on release, not on every step, with the progress as a string: a bar left at
        // 37 sends "37".
        ReaderServices.getReaderUi().trackValue("bright_click", "brightness", seekBar.getProgress() + "");
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }
}
