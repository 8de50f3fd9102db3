/*
 * Callbacks reporting an ad as ready or started, a URL, a coded event with message and data, or a
 * failure.
 */
package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdStateListener extends AdxStyle20ClickListener {
    void onAdReady();

    void onAdUrl(String url);

    void onAdEvent(int code, String message, String data);

    void onAdStart();

    void onAdFailed(int code, String message);
}
