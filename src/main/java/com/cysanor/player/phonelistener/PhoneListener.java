/*
 * Pauses and resumes the shared AudioPlayer around phone calls, keyed on call states 0 (idle), 1
 * (ringing) and 2 (offhook). pausedByCall records that a call interrupted playback, and idle
 * resumes playback only when it is set, 400 ms later through CallHandler. Going offhook while
 * playing sets the flag and schedules a 600000 ms (ten-minute) timeout that clears it. Idle
 * cancels that timeout before resuming.
 */
package com.cysanor.player.phonelistener;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.util.Log;

import com.cysanor.player.player.AudioPlayer;

public class PhoneListener extends PhoneStateListener {
    private static final String TAG;
    private final int timeoutMs;
    private final int idleDelayMs;
    private final int idleMsg;
    private final int timeoutMsg;
    boolean pausedByCall;
    private Handler handler;
    Context context;

    public PhoneListener(Context context) {
        this.timeoutMs = 600000;
        this.idleDelayMs = 400;
        this.idleMsg = 1000;
        this.timeoutMsg = 1001;
        this.pausedByCall = false;
        this.handler = new CallHandler(this);
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch(state) {
            case 0:
                Log.e(TAG, "CALL_STATE_IDLE");
                if (this.pausedByCall) {
                    this.pausedByCall = false;
                    // The pending timeout is cancelled so it cannot clear the flag after this
                    // resume is scheduled.
                    this.handler.removeMessages(1001);
                    this.handler.sendEmptyMessageDelayed(1000, 400L);
                }
                break;
            case 1:
                Log.e(TAG, "CALL_STATE_RINGING");
                if (AudioPlayer.getInstance(this.context).isPlaying()) {
                    this.pausedByCall = true;
                    // Ringing pauses at once and marks the pause, so the idle state that follows
                    // restarts playback.
                    AudioPlayer.getInstance(this.context).pause();
                }
                break;
            case 2:
                Log.e(TAG, "CALL_STATE_OFFHOOK");
                if (AudioPlayer.getInstance(this.context).isPlaying()) {
                    this.pausedByCall = true;
                    // Offhook does not pause the player here. It sets the flag and starts the
                    // timeout; if the call lasts over ten minutes, idle will not resume.
                    this.handler.sendEmptyMessageDelayed(1001, 600000L);
                }
        }

    }

    static {
        TAG = "PhoneListener";
    }
}
