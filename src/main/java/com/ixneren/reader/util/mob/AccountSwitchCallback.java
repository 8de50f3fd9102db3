/*
 * Handles the user's choice in the account-conflict dialog that BindCallback opens after a 1009
 * reply. In mode 2 it restarts one-tap verification as a login-and-change flow. In any other mode
 * it adopts the account in the reply's "data" object as the current, bound account and broadcasts
 * the switch. The owner callback supplies the Context, and the reply JSON is captured when the
 * dialog is built.
 */
package com.ixneren.reader.util.mob;

import android.os.Message;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.ui.dialog.MobChangeAccountDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.cysanor.base.okutil.model.HttpHeaders;

import org.json.JSONException;
import org.json.JSONObject;

class AccountSwitchCallback implements MobChangeAccountDialog.AccountChoiceListener {
    final BindCallback owner;
    final int mode;
    final JSONObject json;

    AccountSwitchCallback(BindCallback bindCallback, int mode, JSONObject jsonObject) {
        this.owner = bindCallback;
        this.mode = mode;
        this.json = jsonObject;
    }

    @Override
    public void onLogin() {
        // BindCallback picks mode 2 only when the original request was not a login. Passing
        // "login" and "change" as the fourth and fifth extras makes the new verify flow post with
        // isLogin and isChange true, which sends action "1".
        if (mode == 2) {
            MobUtils.startVerify(owner.context, "", MobUtils.channel, MobUtils.pft,
                    "", "login", "change");
            return;
        }
        try {
            // Throws JSONException when the reply has no "data" object; the catch below then
            // leaves the current account untouched.
            AccountData accountData = JsonUtils.fromJson(json.getJSONObject("data").toString(), AccountData.class);
            if (accountData != null) {
                accountData.setIsBind(1);
                GlobalApp.getApp().setAccount(accountData);
                // This is the same sequence as BindCallback's bound-login branch: code 1537
                // carrying the account, a toast, code 1554 with no payload, then analytics and a
                // push registration reset.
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
    }

    /**
     * Dismissing the dialog this way leaves the stored account and its bind flag unchanged.
     */
    @Override
    public void onCancel() {
    }
}
