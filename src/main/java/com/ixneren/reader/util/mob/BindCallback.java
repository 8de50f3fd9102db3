/*
 * Handles the server's reply to the bind or login post made by MobUtils.postBindToken. It closes
 * the SecVerify authorization page before anything else, then branches on the JSON "code". Code 0
 * marks the locally stored account as bound and broadcasts it. Code 1009 either switches straight
 * to the account in "data" or opens MobChangeAccountDialog with an AccountSwitchCallback. Any
 * other code shows the server's "info" text. The fields carry the request's flags and page so the
 * reply is handled in the same mode as the request.
 */
package com.ixneren.reader.util.mob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import common.ui.base.tip.TipHelper;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.ui.dialog.MobChangeAccountDialog;
import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.welfare.activity.WelfAreContainerActivity;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.Response;
import com.mob.secverify.SecVerify;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback extends StringCallback {
    /**
     * Holds postBindToken's giftId argument, which SecVerifyCallback fills from MobUtils.giftId. A
     * non-empty value replaces the default success toast with a TipHelper tip.
     */
    final String tip;
    /**
     * The lastPage of the verify flow. On success with an empty tip it is compared with
     * "envelope_click", which changes the toast text and opens the welfare container activity.
     */
    final String source;
    /**
     * Used to start activities. In the conflict branch it is cast to Activity to show the dialog,
     * so that path needs an Activity context.
     */
    final Context context;
    final boolean isLogin;
    final boolean isChange;


    BindCallback(String tip, String source, Context context, boolean isLogin, boolean isChange) {
        this.tip = tip;
        this.source = source;
        this.context = context;
        this.isLogin = isLogin;
        this.isChange = isChange;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String str = response.body();
        //取消授权页面
        SecVerify.finishOAuthPage();
        // An empty body stops here, after the authorization page has already been closed.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Logger.debugArgs("MobUtils", str);
        try {
            JSONObject json = new JSONObject(str);
            // optInt yields 0 when "code" is missing, so a body without a code takes the
            // successful-bind branch.
            int code = json.optInt("code");
            if (code == 0) {//绑定成功
                final BaseApplication app = GlobalApp.getApp();
                // The bind flag is set on the account already stored locally, not on one parsed
                // from the reply.
                AccountData accountData = app.loadAccount();
                accountData.setIsBind(1);
                app.setAccount(accountData);
                if (accountData != null) {
                    final Message message = Message.obtain();
                    message.what = 1537;
                    message.obj = accountData;
                    MessageCenter.send(message);

                    final Message message2 = Message.obtain();
                    message2.what = 1555;
                    MessageCenter.post(message2);

                    HttpHeaders headers = new HttpHeaders();
                    headers.put("uid", accountData.getId() + "");
                }
                // Analytics records the bind with type "tel" on every code-0 reply, whatever the
                // tip or source.
                SensorsTracker.getInstance().trackBindAccount("tel");
                if (!TextUtils.isEmpty(tip)) {
                    TipHelper.getInstance().show(tip);
                } else {
                    String str1 = "绑定成功";
                    // Example: an empty tip with source "envelope_click" opens the welfare
                    // activity and shows the longer toast. Any other source shows the plain
                    // success text.
                    if (source.equals("envelope_click")) {
                        str1 = "获取成功，去福利任务首页可以查看";
                        context.startActivity(new Intent(context, WelfAreContainerActivity.class));
                    }
                    ToastUtil.show(str1);
                }
            } else if (code == 1009) {//绑定冲突
                AccountData localAccount = GlobalApp.getApp().loadAccount();
                // Any non-zero isBind value counts as bound.
                boolean isBind = localAccount.getIsBind() != 0;
                // Mode stays 1 for a login flow whose local account is not yet bound. Only
                // non-login flows set mode 2, which makes AccountSwitchCallback restart
                // verification instead of switching accounts.
                int mode = 1;
                // If the local account is already bound, a login flow switches straight to the
                // server's account without asking. The login-and-change branch and the login-only
                // branch do the same thing here.
                if (isLogin && isChange) {
                    if (isBind) {
                        try {
                            AccountData accountData = JsonUtils.fromJson(json.getJSONObject("data").toString(), AccountData.class);
                            if (accountData != null) {
                                accountData.setIsBind(1);
                                GlobalApp.getApp().setAccount(accountData);
                                final Message message1 = Message.obtain();
                                message1.what = 1537;
                                message1.obj = accountData;
                                MessageCenter.send(message1);

                                ToastUtil.show("已为您切换至绑定账户");
                                final HttpHeaders headers = new HttpHeaders();
                                headers.put("uid", accountData.getId() + "");

                                final Message message2 = Message.obtain();
                                message2.what = 1554;
                                MessageCenter.post(message2);

                                SensorsTracker.getInstance().reportAccountLogin(accountData);
                                JPushManager.resetRegistrationId();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Returning here skips the dialog, because the switch has already been
                        // applied.
                        return;
                    }
                } else if (isLogin) {
                    if (isBind) {
                        try {
                            AccountData accountData = JsonUtils.fromJson(json.getJSONObject("data").toString(), AccountData.class);
                            if (accountData != null) {
                                accountData.setIsBind(1);
                                GlobalApp.getApp().setAccount(accountData);
                                final Message message1 = Message.obtain();
                                message1.what = 1537;
                                message1.obj = accountData;
                                MessageCenter.send(message1);

                                ToastUtil.show("已为您切换至绑定账户");
                                final HttpHeaders headers = new HttpHeaders();
                                headers.put("uid", accountData.getId() + "");

                                final Message message2 = Message.obtain();
                                message2.what = 1554;
                                MessageCenter.post(message2);

                                SensorsTracker.getInstance().reportAccountLogin(accountData);
                                JPushManager.resetRegistrationId();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else {
                    mode = 2;
                }
                // Examples: isLogin false gives mode 2, and isLogin true with an unbound local
                // account gives mode 1. The listener keeps this callback and the JSON so the
                // choice can reuse the context and the "data" object.
                MobChangeAccountDialog.newInstance(mode).setListener(new AccountSwitchCallback(BindCallback.this, mode, json)).show((Activity) context);
            } else {
                // optString returns an empty string when "info" is absent, so no toast appears.
                String info = json.optString("info");
                if (!TextUtils.isEmpty(info)) {
                    ToastUtil.show(info);
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only printed; no state changes and no message is
            // shown.
            e.printStackTrace();
        }
    }

}
