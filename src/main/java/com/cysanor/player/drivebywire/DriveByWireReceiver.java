/*
 * Turns media-button broadcasts into play/pause, next and previous messages for a MediaKeyHandler.
 * Dedicated media keys send their message at once. Headset hook presses are counted in the static
 * pressCount and decoded by KeyPressTask after a 1000 ms window, run on a single-thread scheduler.
 * The count and the scheduler are static and so shared across receiver instances. The handler is
 * per instance, and KeyPressTask sends through the instance that scheduled it.
 */
package com.cysanor.player.drivebywire;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DriveByWireReceiver extends BroadcastReceiver {
    private static final String TAG;
    private static final int MULTI_PRESS_WINDOW_MS = 1000;
    private static int pressCount;
    /**
     * Message codes that MediaKeyHandler receives: 1 for play/pause toggle, 2 for next, 3 for
     * previous.
     */
    private final int playMsg = 1;
    private final int nextMsg = 2;
    private final int previousMsg = 3;
    private Handler handler = new MediaKeyHandler(this);
    /**
     * One thread runs the delayed evaluations, so two windows never decode at the same time.
     */
    private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public DriveByWireReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if ("android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            KeyEvent event = (KeyEvent)extras.get("android.intent.extra.KEY_EVENT");
            // Only key-down counts, so one physical press is counted once.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Any message still queued from an earlier key is dropped, so only the newest
                // command is delivered.
                this.handler.removeCallbacksAndMessages(null);
                if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Headset hook presses are counted and evaluated once after a short window.
                    ++pressCount;
                    // Only the first press schedules an evaluation; later presses in the 1000 ms
                    // window raise the count. For example, three quick presses send previousMsg.
                    if (pressCount == 1) {
                        TimerTask task = new DriveByWireReceiver.KeyPressTask();
                        // TimerTask is a Runnable, so the executor runs it once after the delay;
                        // no Timer is involved.
                        this.scheduler.schedule(task, MULTI_PRESS_WINDOW_MS, TimeUnit.MILLISECONDS);
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    Log.e(TAG, "KeyEvent = KEYCODE_MEDIA_PLAY");
                    // Play and pause both send playMsg, the same play/pause toggle.
                    this.handler.sendEmptyMessage(playMsg);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    Log.e(TAG, "KeyEvent = KEYCODE_MEDIA_PAUSE");
                    this.handler.sendEmptyMessage(playMsg);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
                    Log.e(TAG, "KeyEvent = KEYCODE_MEDIA_NEXT");
                    this.handler.sendEmptyMessage(nextMsg);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                    Log.e(TAG, "KeyEvent = KEYCODE_MEDIA_PREVIOUS");
                    this.handler.sendEmptyMessage(previousMsg);
                }

            }
        }
    }

    static {
        TAG = "DriveByWireReceiver";
        pressCount = 0;
    }

    // One press plays/pauses, two go to the next item, three or more to the previous one.
    class KeyPressTask extends TimerTask {
        @Override
        public void run() {
            try {
                // The count is read only when the window closes. A count of 0 sends nothing.
                if (DriveByWireReceiver.pressCount == 1) {
                    DriveByWireReceiver.this.handler.sendEmptyMessage(playMsg);
                } else if (DriveByWireReceiver.pressCount == 2) {
                    DriveByWireReceiver.this.handler.sendEmptyMessage(nextMsg);
                } else if (DriveByWireReceiver.pressCount >= 3) {
                    DriveByWireReceiver.this.handler.sendEmptyMessage(previousMsg);
                }

                // Resetting the count lets the next press open a new window and schedule a new
                // task.
                DriveByWireReceiver.pressCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
