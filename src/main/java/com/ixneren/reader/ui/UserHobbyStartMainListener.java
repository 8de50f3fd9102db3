/*
 * Opens the main screen when the hobby screen's final animator ends, by calling startMainActivity
 * on the activity.
 */
package com.ixneren.reader.ui;

import android.animation.Animator;

class UserHobbyStartMainListener
  extends UserHobbyActivity.AnimatorEndListener
{
  final UserHobbyActivity activity;

  UserHobbyStartMainListener(UserHobbyActivity activity)
  {
    activity.super();
    this.activity = activity;
  }
  
  @Override
  public void onAnimatorEnd(Animator animator)
  {
    this.activity.startMainActivity();
  }
}
