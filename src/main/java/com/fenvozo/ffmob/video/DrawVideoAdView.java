package com.fenvozo.ffmob.video;

import android.content.Context;

/**
 * The full-screen (draw) video ad view.
 */
public class DrawVideoAdView extends NativeVideoAdView {
    public DrawVideoAdView(Context context, String videoUrl) {
        super(context, videoUrl);
    }
}
