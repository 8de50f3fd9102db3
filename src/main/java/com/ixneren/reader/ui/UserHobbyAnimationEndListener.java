/*
 * Chains the hobby screen's entrance animations: each instance holds one step, and when its
 * animator ends it starts that step's next animation, handing on the activity's enter listener.
 */
package com.ixneren.reader.ui;

import android.animation.Animator;

class UserHobbyAnimationEndListener
  extends UserHobbyActivity.AnimatorEndListener
{
  final UserHobbyActivity activity;
  final int step;

  UserHobbyAnimationEndListener(UserHobbyActivity activity, int step)
  {
    // AnimatorEndListener is an inner class of the activity, so its constructor needs the
    // enclosing instance given by this qualified super call.
    activity.super();
    this.activity = activity;
    this.step = step;
  }
  
  // step 0 animates the boy group, 1 the girl group, 2 the enter button
  @Override
  public void onAnimatorEnd(Animator animator)
  {
    int i = this.step;
    // Steps other than 0, 1 and 2 start nothing.
    if (i != 0)
    {
      if (i != 1)
      {
        if (i == 2) {
          this.activity.startAnimator(this.activity.tvEnter, "alpha", 0, 1, this.activity.mEnterListener);
        }
      }
      else
      {
        this.activity.startEnterAnimator(this.activity.tvGirlEnter, -200);
        this.activity.startAnimator(this.activity.rlGirlGroup, "translationY", 0, -200, this.activity.mEnterListener);
      }
    }
    else
    {
      this.activity.startEnterAnimator(this.activity.tvBoyEnter, 200);
      // Step 0 moves the boy group from 0 to 200 on the y axis; step 1 below mirrors this with
      // -200 for the girl group.
      this.activity.startAnimator(this.activity.rlBoyGroup, "translationY", 0, 200, this.activity.mEnterListener);
    }
  }
}
