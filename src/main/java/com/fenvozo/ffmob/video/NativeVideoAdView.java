package com.fenvozo.ffmob.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A video ad view: load(listener) follows its loading and playback, getView() is the view to show.
 */
public class NativeVideoAdView extends VideoAdView {
    private VideoLoadListener listener;

    public NativeVideoAdView(Context context, String videoUrl) {
        super(context, videoUrl);
    }

    /** The view is ready to be placed at once; playback starts once it is attached and prepared. */
    public void load(final VideoLoadListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFinish();
                }
            }
        });
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onVideoPrepared() {
        if (listener != null) {
            listener.onVideoLoaded();
            listener.onStart();
        }
    }

    @Override
    protected void onVideoCompleted() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    protected void onVideoFailed() {
        if (listener != null) {
            listener.onLoadFail();
        }
    }
}
