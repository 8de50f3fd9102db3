/*
 * Listens to the splash image animation: at its start the activity's animationDisabled flag is
 * set, and at its end the image is hidden.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;

class FlashAnimationListener
  implements Animation.AnimationListener
{
  final FlashActivity activity;

  FlashAnimationListener(FlashActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // GONE, so the image also gives up its layout space.
    this.activity.flashImage.setVisibility(View.GONE);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation)
  {
    // Set at the start, so the flag is already true while the animation runs.
    this.activity.animationDisabled = true;
  }
}
