/*
 * Steps the reading guide forward on each tap of the guide image, using the controller's
 * clickCount to tell the first tap from later ones. The first tap after show moves the guide to
 * step "2", starts the volume guide at step "1" and swaps the picture according to whether a book
 * is open. Any later tap hides the image and sets the volume step to "2". Each tap then bumps
 * clickCount and reports the click for tracking.
 */
package app.reader.guide;

import android.view.View;

import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.reader.manager.ReaderServices;

class GuideClickListener implements View.OnClickListener {

    final GuideController controller;

    GuideClickListener(GuideController controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (controller.clickCount == 0) {
            controller.guideVisible = false;
            ReaderServices.getReaderUi().setGuideStep("2");
            ReaderServices.getReaderUi().setVolumeGuideStep("1");
            if (ReaderServices.getReaderController().isBookOpened()) {
                controller.guideImage.setImageResource(R.drawable.read_volume);
            } else {
                controller.guideImage.setImageResource(R.drawable.read_volume_no_listener);
            }
        } else {
            controller.guideVisible = true;
            controller.guideImage.setVisibility(View.GONE);
            ReaderServices.getReaderUi().setVolumeGuideStep("2");
        }
        controller.clickCount++;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
