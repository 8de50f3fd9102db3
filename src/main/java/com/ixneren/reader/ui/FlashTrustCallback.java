/*
 * Handles the user's answer to the splash screen's trust dialog. Disagreeing closes the activity.
 * Agreeing clears the waiting flag, records that the dialog was shown, runs the app-wide
 * initialisation steps in a fixed order, starts push and ad setup, and logs an event; it then
 * either asks for missing permissions or continues startup directly.
 */
package com.ixneren.reader.ui;

import com.ixneren.ads.utils.AdInitializer;
import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.ui.dialog.PermissionGetPopup;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.PermissionUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.library.dialog.XPopup;

class FlashTrustCallback
  implements UserTrustDialog.UserTrustListener
{
  final FlashActivity activity;

  FlashTrustCallback(FlashActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAgree()
  {
    this.activity.waitingForTrust = false;
    GlobalApp.getInstance().initOnUserTrust();
    FlashActivity.setUserTrustShown(this.activity, true);
    GlobalApp.getInstance().initComponents();
    GlobalApp.getInstance().initServices();
    GlobalApp.getInstance().initWithApplication(GlobalApp.getInstance());
    JPushManager.init();
    // The ad SDKs receive the network type read at the moment of agreement.
    AdInitializer.getInstance().initAdSdks(GlobalApp.getInstance(), NetworkUtils.getNetworkType(GlobalApp.getInstance()));
    StatisticsManager.getInstance().logEvent("2524", "1-3");
    // Ask for the missing permissions before continuing the startup
    if (!PermissionUtils.hasPermissions(this.activity.permissions))
    {
      this.activity.permissionHandler.setPermisstion(false);
      PermissionGetPopup popup = new PermissionGetPopup(this.activity, new FlashPermissionCallback(this));
      // The popup cannot be dismissed by a tap outside or the back key, so the user must answer
      // it.
      new XPopup.Builder(this.activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popup).show();
      // Returning here leaves continueStartup to the permission callback, which is given this
      // object.
      return;
    }
    this.activity.continueStartup();
  }
  
  @Override
  public void onDisagree()
  {
    this.activity.finish();
  }
}
