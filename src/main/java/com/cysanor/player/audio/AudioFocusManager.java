/*
 * Process-wide singleton that requests and abandons media audio focus for one AudioPlayer. Focus
 * changes are not handled here. They are forwarded as messages to an AudioFocusHandler on the main
 * looper, which reads and writes pausedByFocus and player through package access. On API 26 and
 * above the focus request is built on the first requestFocus and then reused. abandonFocus
 * therefore releases nothing on those versions until requestFocus has run once.
 */
package com.cysanor.player.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cysanor.player.player.AudioPlayer;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    static final String TAG;
    private static volatile AudioFocusManager instance;
    private Context context;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioAttributes audioAttributes;
    private final float duckVolume;
    private final float normalVolume;
    boolean pausedByFocus;
    AudioPlayer player;
    Handler focusHandler;

    private AudioFocusManager(Context context, AudioPlayer player) {
        this.duckVolume = 0.5F;
        this.normalVolume = 1.0F;
        this.pausedByFocus = false;
        // Because the handler is bound to the main looper, player calls run on the main thread
        // whatever thread delivers the focus callback.
        this.focusHandler = new AudioFocusHandler(this, Looper.getMainLooper());
        this.context = context;
        this.player = player;
        // The AudioManager is fetched once from the first context and used by every request and
        // abandon.
        this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.focusRequest != null) {
                this.audioManager.abandonAudioFocusRequest(this.focusRequest);
            }
        } else {
            // Before API 26, focus is keyed by the listener, and this object is the same listener
            // that requestFocus registers.
            this.audioManager.abandonAudioFocus(this);
        }

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (this.focusHandler != null) {
            // The focus-change code itself becomes message.what, which AudioFocusHandler switches
            // on.
            this.focusHandler.sendEmptyMessage(focusChange);
        }

    }

    public boolean requestFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (this.focusRequest == null) {
                if (this.audioAttributes == null) {
                    this.audioAttributes = (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                }

                // With setWillPauseWhenDucked(true) the system sends duck events instead of
                // lowering volume itself.
                this.focusRequest = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)).setAudioAttributes(this.audioAttributes).setWillPauseWhenDucked(true).setOnAudioFocusChangeListener(this).build();
            }

            result = this.audioManager.requestAudioFocus(this.focusRequest);
        } else {
            result = this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Only AUDIOFOCUS_REQUEST_GRANTED counts; a failed or delayed grant returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Double-checked locking on a volatile field creates the instance once. The context and player
     * from the first call are kept, and arguments to later calls are ignored.
     */
    public static AudioFocusManager getInstance(Context context, AudioPlayer player) {
        if (instance == null) {
            synchronized(AudioFocusManager.class) {
                if (instance == null) {
                    instance = new AudioFocusManager(context, player);
                }
            }
        }

        return instance;
    }

    static {
        TAG = "b";
    }
}
