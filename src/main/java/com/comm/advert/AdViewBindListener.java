package com.comm.advert;

import android.view.View;

/**
 * Told when a renderer has bound its ad to a view, or could not.
 */
public interface AdViewBindListener extends AdxStyle20ClickListener {

    default void onBind(View adView) {
    }

    default void onError(int code, String message) {
    }
}
