/*
 * Singleton that attaches one PhoneListener to the TelephonyManager for call-state events, and
 * detaches it again. startListening and stopListening pass the same listener instance, so
 * LISTEN_NONE removes the registration that startListening made.
 */
package com.cysanor.player.phonelistener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneListenerManager {
    private static volatile PhoneListenerManager instance;
    private Context context;
    private PhoneListener listener;
    private TelephonyManager telephonyManager;

    private PhoneListenerManager(Context context) {
        this.context = context;
        this.listener = new PhoneListener(this.context);
        this.telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Double-checked locking builds one manager. The first caller's context creates the listener
     * and TelephonyManager, and later contexts are ignored.
     */
    public static PhoneListenerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneListenerManager.class) {
                if (instance == null) {
                    instance = new PhoneListenerManager(context);
                }
            }
        }

        return instance;
    }

    public void stopListening() {
        this.telephonyManager.listen(this.listener, PhoneStateListener.LISTEN_NONE);
    }

    public void startListening() {
        // Only onCallStateChanged fires.
        this.telephonyManager.listen(this.listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
