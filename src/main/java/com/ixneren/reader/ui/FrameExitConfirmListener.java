/*
 * Handles the two buttons of the frame screen's exit dialog. The left button stops the shelf sync
 * worker, logs, and closes the activity. The right button logs, opens either the task center or
 * verification depending on the bind state, then passes the activity to the app's exit-dialog
 * handler.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;

import com.ixneren.reader.book.ShelfSyncManager;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.mob.MobUtils;

class FrameExitConfirmListener
  implements SampleConfirmDialog.ConfirmListener
{
  final FrameActivity activity;

  FrameExitConfirmListener(FrameActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onLeftClick()
  {
    ShelfSyncManager.getInstance().stopWorker();
    this.activity.sendDataLog("2001", "1-63", null);
    this.activity.finish();
  }
  
  @Override
  public void onRightClick()
  {
    if (this.activity.isBind)
    {
      this.activity.sendDataLog("2001", "1-64", null);
      FrameActivity frameActivity = this.activity;
      frameActivity.startActivity(new Intent(frameActivity, TaskCenterActivity.class));
    }
    else
    {
      this.activity.sendDataLog("2001", "1-65", null);
      MobUtils.startVerify(this.activity, "退出弹框", "2001", "1-65");
    }
    // Reached from both branches of the right button.
    GlobalApp.getInstance().handleExitDialogAction((Context) this.activity);
  }
}
