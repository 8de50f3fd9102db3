/*
 * Callbacks for dismissal: closed, dismissed, a URL, a coded result with data and a success flag,
 * or an error.
 */
package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdDismissListener extends AdxStyle20ClickListener {
    void onClose();

    void onDismissed();

    void onDismissUrl(String url);

    void onDismissResult(int code, String message, String data, boolean result);

    void onDismissError(int code, String message);
}
