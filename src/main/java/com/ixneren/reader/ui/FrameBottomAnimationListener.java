/*
 * Hides the frame screen's bottom layout once its animation completes; start and repeat events are
 * ignored, so the layout stays visible throughout the animation itself.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;

class FrameBottomAnimationListener
  implements Animation.AnimationListener
{
  final FrameActivity activity;

  FrameBottomAnimationListener(FrameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The layout is removed only after the animation has finished.
    this.activity.mBottomLayout.setVisibility(View.GONE);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
