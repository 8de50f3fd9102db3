/*
 * Reports a wake-up to the server when JPush wakes the app with service ID 8. The report is gated
 * by GlobalApp's wake-reported flag, so it is sent at most once while that flag stays set. It
 * needs an account with an id of at least 0, a non-empty registration ID and a non-empty URL. The
 * request carries uid, jgid and the package name, and WakeUpCallback only logs the result.
 */
package com.ixneren.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import ad.internal.HttpRequests;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.WakedResultReceiver;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.common.util.Logger;

public class MyWakeUpReceiver extends WakedResultReceiver {
    private static final String TAG = "MyWakeUpReceiver";

    @Override
    public void onWake(Context context, int serviceId) {
        super.onWake(context, serviceId);
        Logger.print(TAG, "mfzs  -->>" + serviceId);
        if (serviceId == 8) {
            AccountData userData = GlobalApp.getInstance().getAccountData();
            if (!GlobalApp.getInstance().isWakeReported()) {
                // With no account or a negative id, the flag stays unset, so a later wake can
                // still report.
                if (userData != null && userData.getId() >= 0) {
                    Logger.print(TAG, "mfzs  jgid-->>" + JPushInterface.getRegistrationID(context));
                    String jgid = JPushInterface.getRegistrationID(context);
                    String mDiaoyongliang = UrlManager.ApiEndpoints.getWakeUpUrl().toString();
                    if (!TextUtils.isEmpty(jgid) && !TextUtils.isEmpty(mDiaoyongliang)) {
                        HttpRequests.get(mDiaoyongliang)
                                .params("uid", userData.getId() + "")
                                .params("jgid", jgid)
                                .params("packname", context.getPackageName())
                                .execute(new WakeUpCallback(this));
                    }
                    // The flag is set as soon as the request is issued, before any response. It is
                    // also set when the request was skipped for an empty ID or URL, so neither
                    // case is retried while the flag holds.
                    GlobalApp.getInstance().setWakeReported(true);
                }
            }
        }
    }
}
