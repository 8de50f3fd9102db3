/*
 * Receives the SecVerify outcome for one startVerify call. A completed verification is reported to
 * analytics and forwarded to MobUtils.postBindToken with the operator's tokens. A failure opens a
 * web fallback page built from MobUtils.loginUrl and the static pft, channel and giftId, except
 * for two error codes. Other-login and cancel events are only logged.
 */
package com.ixneren.reader.util.mob;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.common.libraries.log.WebViewLog;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

final class SecVerifyCallback extends VerifyCallback {
    final String lastPage;
    final Context context;
    final boolean isLogin;
    final boolean isChange;

    SecVerifyCallback(String lastPage, Context context, boolean isLogin, boolean isChange) {
        this.lastPage = lastPage;
        this.context = context;
        this.isLogin = isLogin;
        this.isChange = isChange;
    }

    @Override
    public void onOtherLogin() {
        WebViewLog.debug("MobUtils", "onOtherLogin");
    }

    @Override
    public void onUserCanceled() {
        WebViewLog.debug("MobUtils", "onUserCanceled");
    }

    @Override
    public void onComplete(VerifyResult verifyResult) {
        // A lastPage of "envelope_click" is reported under a fixed label; any other value is
        // reported as it is.
        SensorsTracker.getInstance().trackLastPageOnly(
                "login_view", lastPage.equals("envelope_click") ? "新用户送1元活动弹框" : lastPage);
        // giftId comes from the static field set by the last startVerify, not from a constructor
        // argument. lastPage is passed through to decide coinType and the success handling.
        MobUtils.postBindToken(context, isLogin, isChange, verifyResult.getToken(),
                verifyResult.getOpToken(), verifyResult.getOperator(), MobUtils.giftId, lastPage);
    }

    @Override
    public void onFailure(VerifyException e) {
        if (e != null) {
            // Codes 6119402 and 6119405 end here without opening a page. Every other code, and a
            // null exception, open the same fallback URL.
            if (e.getCode() != 6119402 && e.getCode() != 6119405) {
                //拉起备用的授权页面
                StringBuffer url = new StringBuffer(MobUtils.loginUrl);
                if (!TextUtils.isEmpty(MobUtils.pft)) {
                    url.append("&pft=").append(MobUtils.pft).append(",").append(MobUtils.channel);
                }
                if (!TextUtils.isEmpty(MobUtils.giftId)) {
                    url.append("&giftid=").append(MobUtils.giftId);
                }
                if (!TextUtils.isEmpty(lastPage)) {
                    url.append("&lastpage=").append(lastPage);
                }
                Intent intent = new Intent(context, StartNewWebActivity.class);
                intent.putExtra("url", url.toString());
                // Without a context the URL is built but no page opens.
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } else {
            //拉起备用的授权页面
            StringBuffer url = new StringBuffer(MobUtils.loginUrl);
            if (!TextUtils.isEmpty(MobUtils.pft)) {
                url.append("&pft=").append(MobUtils.pft).append(",").append(MobUtils.channel);
            }
            if (!TextUtils.isEmpty(MobUtils.giftId)) {
                url.append("&giftid=").append(MobUtils.giftId);
            }
            if (!TextUtils.isEmpty(lastPage)) {
                url.append("&lastpage=").append(lastPage);
            }
            Intent intent = new Intent(context, StartNewWebActivity.class);
            intent.putExtra("url", url.toString());
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
