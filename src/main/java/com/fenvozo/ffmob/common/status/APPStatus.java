/*
 * Reads the app's identity (id, label and version name) from the Context and the package manager.
 * It also keeps a map of string extras in the current activity's intent under the "sdk_req_ext"
 * key. The activity comes from StatusManager.getCurrentActivity(), so the intent-extra methods do
 * nothing, or give an empty map, until StatusManager.init has been passed an Activity. Lookup
 * failures are swallowed and turned into empty results.
 */
package com.fenvozo.ffmob.common.status;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.ad.sdk.AdxSdkSettings;
import app.ad.sdk.util.AdxStyle15CloseListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class APPStatus {

  private Context context;

  public APPStatus(Context context){
    this.context = context;
  }

  /**
   * Looks the key up in getIntentExtras(). A key that is absent yields null rather than an empty
   * string, so callers must handle both. The stored value is cast to String.
   */
  public String getIntentExtra(String param) {
    Map intentExtra = getIntentExtras();
    if(intentExtra == null) {
        return "";
    }else if(intentExtra.containsKey(param)) {
        return (String)intentExtra.get(param);
    } else {
        return null;
    }
  }

  /**
   * A non-empty id from AdxSdkSettings wins; otherwise the package name is used.
   */
  public String getAppId() {
    String id = AdxSdkSettings.getInstance().getAppId();
    if (!TextUtils.isEmpty(id)) return id;
    return context.getPackageName();
  }

  /**
   * Resolves the label through labelRes. When the label is not a string resource (labelRes of 0),
   * getString throws and "" is returned.
   */
  public String getAppName() {
    try {
     PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
     ApplicationInfo applicationInfo = packInfo.applicationInfo;
     int appNameId = applicationInfo.labelRes;
     return context.getResources().getString(appNameId);
    } catch(Exception e) {
     return "";
    }
  }

  /**
   * An empty package name or a failed lookup gives DeviceStatus.EMPTY instead of null. versionName
   * itself can still be null when the package declares none.
   */
  public String getAppVersion() {
    String packageName = context.getPackageName();
    if (AdxStyle15CloseListener.isEmpty(packageName)) return DeviceStatus.EMPTY;
    try {
      return context.getPackageManager()
          .getPackageInfo(packageName, 0).versionName;
    } catch (Exception e) {
      return DeviceStatus.EMPTY;
    }
  }
  /**
   * Does nothing when there is no current activity. The map is placed in the intent first, and the
   * entry is then added to that same object. Any failure, such as a non-HashMap value under the
   * key, is swallowed.
   */
  public void putIntentExtra(String param, String value) {
    try {
        Activity activity = StatusManager.getCurrentActivity();
        if(activity != null) {
            activity.getIntent().getSerializableExtra("sdk_req_ext");
            HashMap extras = (HashMap)activity.getIntent().getSerializableExtra("sdk_req_ext");
            if(extras == null) {
                extras = new HashMap();
                activity.getIntent().putExtra("sdk_req_ext", extras);
            }

            ((Map)extras).put(param, value);
        }
    } catch (Throwable ignored) {
    }

  }

  /**
   * Returns an empty immutable map when there is no activity, no stored map, or any error.
   * Otherwise it returns the live map held by the intent, not a copy.
   */
  public Map getIntentExtras() {
    try {
        Activity activity = StatusManager.getCurrentActivity();
        if(activity != null) {
            Map extras = (Map)activity.getIntent().getSerializableExtra("sdk_req_ext");
            return (Map)(extras == null?Collections.emptyMap():extras);
        }
    } catch (Throwable ignored) {
    }

    return Collections.emptyMap();
  }
}
