/*
 * Callback from the welfare fragment's sign-in; a successful sign-in hides the frame screen's sign
 * tip, and a failed one leaves it unchanged.
 */
package com.ixneren.reader.ui;

import com.ixneren.welfare.activity.WelfAreFragment;

class FrameWelfareListener
  implements WelfAreFragment.SignBackCallback
{
  final FrameActivity activity;

  FrameWelfareListener(FrameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(boolean signed)
  {
    if (signed) {
      this.activity.hideSignTip();
    }
  }
}
