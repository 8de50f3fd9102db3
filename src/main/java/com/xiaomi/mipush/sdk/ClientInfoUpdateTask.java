/*
 * Builds a client-info-update action with a hashed device identifier and optional space id, saves
 * its extras and timestamp locally, then sends it through the push sender as a notification, all
 * using the shared MiPushClient context.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ClientInfoStore;
import com.xiaomi.push.DeviceInfoUtils;
import com.xiaomi.push.MessageType;
import com.xiaomi.push.Md5Utils;
import com.xiaomi.push.PushStatusUtils;
import com.xiaomi.push.ActionType;
import com.xiaomi.push.PushActionContainer;
import com.xiaomi.push.service.RequestIdGenerator;

import java.util.HashMap;

final class ClientInfoUpdateTask
  implements Runnable
{
  @Override
  public void run()
  {
    // Returns early when push is disabled, or when there is no IMEI and nothing was stored before.
    if ((PushStatusUtils.isDisabled()) || ((DeviceInfoUtils.getImei(MiPushClient.sContext) == null) && (!ClientInfoStore.getInstanceOfApp(MiPushClient.sContext).hasInfo()))) {
      return;
    }
    PushActionContainer localPushActionContainer = new PushActionContainer();
    localPushActionContainer.setAppId(ClientConfig.getInstance(MiPushClient.sContext).getAppId());
    localPushActionContainer.setActionType(ActionType.ClientInfoUpdate.code);
    localPushActionContainer.setId(RequestIdGenerator.generate());
    localPushActionContainer.setExtras(new HashMap());
    Object localObject = DeviceInfoUtils.getImei(MiPushClient.sContext);
    String str = "";
    if (!TextUtils.isEmpty((CharSequence)localObject)) {
      str = "" + Md5Utils.md5((String)localObject);
    }
    localObject = DeviceInfoUtils.getImei2(MiPushClient.sContext);
    // The second identifier is joined only when the first hash exists: hash h and second id x give
    // "h,x", while a lone second id is dropped.
    if ((!TextUtils.isEmpty(str)) && (!TextUtils.isEmpty((CharSequence)localObject))) {
      localObject = str + "," + (String)localObject;
    } else {
      localObject = str;
    }
    if (!TextUtils.isEmpty((CharSequence)localObject)) {
      localPushActionContainer.getExtras().put("imei_md5", (String)localObject);
    }
    ClientInfoStore.getInstanceOfApp(MiPushClient.sContext).save(localPushActionContainer.getExtras());
    DeviceInfoUtils.saveTimestamp(MiPushClient.sContext, localPushActionContainer.timestamp);
    // A negative space id is left out of the extras.
    int i = DeviceInfoUtils.getSpaceId();
    if (i >= 0) {
      localPushActionContainer.getExtras().put("space_id", Integer.toString(i));
    }
    PushSender.getInstance(MiPushClient.sContext).send(localPushActionContainer, MessageType.Notification, false, null);
  }
}
