package com.zalratec.utils;

import android.app.Activity;
import android.view.View;

/**
 * The splash ad host under the name the splash screens and the splash ad view use; all its work is
 * done by FeedAdHost.
 */
public class SpreadAdView extends FeedAdHost {

    public SpreadAdView(Activity activity, SpreadAdListener listener, View view, String advId) {
        super(activity, listener, view, advId);
    }
}
