package com.cysanor.player.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.cysanor.player.audio.AudioFocusManager;

/**
 * Process-wide player on android.media.MediaPlayer. It plays a URL or a file path and reports its
 * state to the listeners held by PlayerManagerCenter.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String TAG = "AudioPlayer";
    private static volatile AudioPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private String dataSource;
    private boolean prepared;
    private int bufferPercent;
    private float speed = 1.0f;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    private AudioPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AudioPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer(context);
                }
            }
        }
        return instance;
    }

    private MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        }
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        return player;
    }

    /** Plays the given URL or file path from its start; playback begins once it is prepared. */
    public void setDataSource(String source) {
        dataSource = source;
        prepared = false;
        bufferPercent = 0;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = createPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(source);
            mediaPlayer.setVolume(leftVolume, rightVolume);
            PlayerManagerCenter.getInstance().prepare();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "setDataSource failed: " + source, e);
            PlayerManagerCenter.getInstance().error();
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        applySpeed();
        start();
    }

    /** Starts or resumes playback; does nothing until a source is prepared. */
    public void start() {
        if (mediaPlayer == null || !prepared || mediaPlayer.isPlaying()) {
            return;
        }
        AudioFocusManager.getInstance(context, this).requestFocus();
        mediaPlayer.start();
        PlayerManagerCenter.getInstance().play();
    }

    /** Pause that the app makes by itself (audio focus loss, a phone call). */
    public void pause() {
        pause(false);
    }

    /** Pause that the user asked for. */
    public void pause2() {
        pause(true);
    }

    private void pause(boolean isUserAction) {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            PlayerManagerCenter.getInstance().pause(isUserAction);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            boolean wasPlaying = prepared && mediaPlayer.isPlaying();
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop", e);
            }
            mediaPlayer.reset();
            prepared = false;
            bufferPercent = 0;
            if (wasPlaying) {
                PlayerManagerCenter.getInstance().pause(true);
            }
        }
        AudioFocusManager.getInstance(context, this).abandonFocus();
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Duration in ms, 0 while nothing is prepared. */
    public int getDuration() {
        return mediaPlayer != null && prepared ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    /** Position in ms, 0 while nothing is prepared. */
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(Math.max(0, ms));
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        this.speed = speed;
        applySpeed();
    }

    public float getSpeed2() {
        return speed;
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mediaPlayer == null || !prepared) {
            return;
        }
        boolean playing = mediaPlayer.isPlaying();
        try {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
            // setPlaybackParams starts a paused player; keep it paused.
            if (!playing && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.w(TAG, "setSpeed", e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlayerManagerCenter.getInstance().completion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError what=" + what + " extra=" + extra);
        prepared = false;
        mp.reset();
        PlayerManagerCenter.getInstance().error();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            PlayerManagerCenter.getInstance().bufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            PlayerManagerCenter.getInstance().bufferingEnd();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        PlayerManagerCenter.getInstance().bufferingUpdate(percent);
    }

    /** Frees the MediaPlayer; the next setDataSource makes a new one. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
