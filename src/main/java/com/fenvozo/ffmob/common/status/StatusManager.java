/*
 * Process-wide singleton holding one DeviceStatus, one APPStatus and, in a static holder, the
 * current Activity. init must run before the getters return non-null objects. Each init call with
 * an Activity replaces the stored activity. The status objects are built only on the first init
 * after construction or after reset.
 */
package com.fenvozo.ffmob.common.status;

import android.app.Activity;
import android.content.Context;

public class StatusManager {

  private DeviceStatus deviceStatus;

  private APPStatus appStatus;

  private boolean initialized = false;

  public static Activity getCurrentActivity() {
    return ActivityHolder.activity;
  }

  public static StatusManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Clears the activity and appStatus and lets the next init rebuild both objects. deviceStatus
   * keeps its old object until that rebuild.
   */
  public void reset() {
    ActivityHolder.activity = null;
    appStatus = null;
    initialized = false;
  }

  public APPStatus getAppStatus(){
    return appStatus;
  }

  public DeviceStatus getDeviceStatus() {
    return deviceStatus;
  }


  private StatusManager(){}

  public void init(Context context) {
    if(context instanceof Activity) {
        ActivityHolder.activity = (Activity)context;
    }
    if(!initialized){
      deviceStatus = new DeviceStatus(context);
      appStatus = new APPStatus(context);
    }
    initialized = true;
  }

  /**
   * Holder idiom: the instance is created by class initialization on the first getInstance call.
   */
  private static class InstanceHolder {
    private static final StatusManager instance = new StatusManager();
  }

  private static class ActivityHolder {
    private static Activity activity = null;
  }

}
