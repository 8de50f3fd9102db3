// Stand-in for the MobTech SecVerify SDK (one-tap sign-in by the phone operator). There is no
// operator here: verify shows no page and answers on the main Looper with onComplete and a
// generated token that the app hands on to its own login request (operator "STANDIN").
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;

import java.util.UUID;

public final class SecVerify {
    public static final String OPERATOR = "STANDIN";

    private static UiSettings uiSettings;
    private static boolean pageOpen;

    private SecVerify() {
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static UiSettings getUiSettings() {
        return uiSettings;
    }

    public static void verify(final VerifyCallback callback) {
        pageOpen = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = UUID.randomUUID().toString();
                callback.onComplete(new VerifyResult("op-" + id, "token-" + id, OPERATOR));
            }
        });
    }

    public static void finishOAuthPage() {
        pageOpen = false;
    }

    public static boolean isOAuthPageOpen() {
        return pageOpen;
    }
}
