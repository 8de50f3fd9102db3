/*
 * Forwards taps on the template dialog's two image views to the controller. The close button calls
 * onConfirmListener and the template image calls onCancelListener, each with the dialog only while
 * it is still reachable.
 */
package com.ixneren.reader.ui.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialogClickListener implements View.OnClickListener {
    final TemplateDialogController controller;

    DialogClickListener(TemplateDialogController controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v == controller.closeButton) {
            // If the weakly held dialog has been collected, no listener runs, but the click is
            // still reported before the early return.
            if (controller.dialogRef.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (controller.onConfirmListener != null) {
                controller.onConfirmListener.onClick(controller.dialogRef.get());
            }
        } else if (v == controller.templateImage) {

            if (controller.dialogRef.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (controller.onCancelListener != null) {
                controller.onCancelListener.onClick(controller.dialogRef.get());
            }
        }
        // Every path, including clicks on other views, reports the click exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
