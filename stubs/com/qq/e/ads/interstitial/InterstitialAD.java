// Stand-in for the GDT ad SDK's InterstitialAD: loadAD answers "received" on the main Looper;
// show() opens a dialog with the plain stand-in ad; a click and the "x" reach the listener.
// Nothing is fetched.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.qq.e.comm.util.AdError;

import standin.ads.PlainAd;

public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.b();
                }
            }
        });
    }

    public void show() {
        if (!loaded || activity.isFinishing()) {
            if (listener != null) {
                listener.a(new AdError(4014, "ad not loaded"));
            }
            return;
        }
        loaded = false;
        dialog = new Dialog(activity);
        dialog.setContentView(PlainAd.newView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.f();
                }
            }
        });
        dialog.show();
        if (listener != null) {
            listener.c();
            listener.d();
        }
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = null;
        listener = null;
    }
}
