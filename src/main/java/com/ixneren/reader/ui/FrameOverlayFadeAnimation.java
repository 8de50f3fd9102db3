/*
 * Custom animation that clears the frame overlay's colour on every frame and removes the overlay
 * once the animation reaches its end.
 */
package com.ixneren.reader.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FrameOverlayFadeAnimation
  extends Animation
{
  final FrameActivity activity;

  FrameOverlayFadeAnimation(FrameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    super.applyTransformation(interpolatedTime, transformation);
    this.activity.mOverlay.setBackgroundColor(0);
    // Only an exact 1.0 hides the overlay; earlier frames just keep it transparent.
    if (interpolatedTime == 1.0F) {
      this.activity.mOverlay.setVisibility(View.GONE);
    }
  }
}
