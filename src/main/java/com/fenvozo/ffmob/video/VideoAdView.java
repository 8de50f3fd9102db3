package com.fenvozo.ffmob.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays the video of a video ad, muted, once it is prepared; the play listener hears the start,
 * the end and any error.
 */
public class VideoAdView extends FrameLayout {
    protected final VideoView videoView;
    private VideoPlayListener playListener;

    public VideoAdView(Context context, String videoUrl) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
                onVideoPrepared();
                videoView.start();
                if (playListener != null) {
                    playListener.onVideoStart();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoCompleted();
                if (playListener != null) {
                    playListener.onVideoComplete();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onVideoFailed();
                if (playListener != null) {
                    playListener.onVideoError(what, String.valueOf(extra));
                }
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    public void setPlayListener(VideoPlayListener listener) {
        this.playListener = listener;
    }

    protected void onVideoPrepared() {
    }

    protected void onVideoCompleted() {
    }

    protected void onVideoFailed() {
    }
}
