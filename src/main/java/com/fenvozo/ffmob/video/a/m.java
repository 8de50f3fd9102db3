package com.fenvozo.ffmob.video.a;

import android.content.Context;

import com.fenvozo.ffmob.video.D;

/**
 * The full-screen (draw) video ad view.
 */
public class m extends D {
    public m(Context context, String videoUrl) {
        super(context, videoUrl);
    }
}
