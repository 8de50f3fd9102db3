/*
 * Singleton that registers and unregisters DriveByWireReceiver with AudioManager as the app's
 * media-button receiver. The receiver is named by a ComponentName built from the package name and
 * the receiver class. That ComponentName is fixed at construction, so register and unregister
 * always refer to the same receiver.
 */
package com.cysanor.player.drivebywire;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

public class MediaButtonRegistrar {
    private static volatile MediaButtonRegistrar instance;
    private Context context;
    private AudioManager audioManager;
    private ComponentName receiverName;

    private MediaButtonRegistrar(Context context) {
        this.context = context;
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        this.receiverName = new ComponentName(this.context.getPackageName(), DriveByWireReceiver.class.getName());
    }

    /**
     * The context from the first call supplies the AudioManager and package name; later arguments
     * are ignored.
     */
    public static MediaButtonRegistrar getInstance(Context context) {
        if (instance == null) {
            synchronized (MediaButtonRegistrar.class) {
                if (instance == null) {
                    instance = new MediaButtonRegistrar(context);
                }
            }
        }

        return instance;
    }

    public void unregister() {
        this.audioManager.unregisterMediaButtonEventReceiver(this.receiverName);
    }

    public void register() {
        this.audioManager.registerMediaButtonEventReceiver(this.receiverName);
    }
}
