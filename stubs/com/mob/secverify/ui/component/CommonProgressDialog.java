// Stand-in for the MobTech SecVerify SDK's CommonProgressDialog: the stand-in shows no progress
// dialog, so there is none to dismiss.
package com.mob.secverify.ui.component;

public final class CommonProgressDialog {
    private CommonProgressDialog() {
    }

    public static void dismissProgressDialog() {
    }
}
