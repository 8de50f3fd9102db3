// Stand-in for the MobTech SecVerify SDK's VerifyCallback: how a one-tap sign-in ends.
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {
    public abstract void onOtherLogin();

    public abstract void onUserCanceled();

    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);
}
