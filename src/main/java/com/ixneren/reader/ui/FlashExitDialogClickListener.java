/*
 * Splash-screen dialog button handler that closes the activity whichever button was pressed, then
 * reports the click to analytics.
 */
package com.ixneren.reader.ui;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FlashExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  final FlashActivity activity;

  FlashExitDialogClickListener(FlashActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
    // Tracking gets the dialog and button index after finish() has been requested.
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
