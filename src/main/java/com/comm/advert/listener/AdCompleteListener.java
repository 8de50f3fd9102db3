/*
 * Callbacks following an ad from its beginning through progress, a click or a skip to completion,
 * or an error.
 */
package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdCompleteListener extends AdxStyle20ClickListener {

    void onAdBegin();

    void onAdProgress();

    void onClick();

    void onAdSkipped();

    void onComplete();

    void onError(int code, String message);
}
