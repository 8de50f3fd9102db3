// Stand-in for the JPush SDK's WakedResultReceiver: a broadcast that the app was woken by another
// app reaches onWake with the waking service's id (int extra "wake_type"). Nothing sends it here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class WakedResultReceiver extends BroadcastReceiver {
    public static final String EXTRA_WAKE_TYPE = "wake_type";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            onWake(context, intent.getIntExtra(EXTRA_WAKE_TYPE, 0));
        }
    }

    public void onWake(Context context, int wakeType) {
        onWake(wakeType);
    }

    public void onWake(int wakeType) {
    }
}
