/*
 * Darkens the frame overlay in step with the animation's progress.
 */
package com.ixneren.reader.ui;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

class FrameOverlayAlphaAnimation
  extends Animation
{
  final FrameActivity activity;

  FrameOverlayAlphaAnimation(FrameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    super.applyTransformation(interpolatedTime, transformation);
    ImageView overlay = this.activity.mOverlay;
    double d = Math.abs(interpolatedTime) * 255.0F;
    Double.isNaN(d);
    // Alpha is the time scaled to 255 and then cut to 30 percent: at 0.5 it is (int)38.25 = 38, at
    // 1.0 it is (int)76.5 = 76.
    overlay.setBackgroundColor(Color.argb((int)(d * 0.3D), 0, 0, 0));
  }
}
