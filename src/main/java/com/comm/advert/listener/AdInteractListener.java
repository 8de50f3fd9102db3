/*
 * Callbacks marking an interaction's begin, start and end, a click, or an error with code and
 * message.
 */
package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdInteractListener extends AdxStyle20ClickListener {

    void onAdInteractBegin();

    void onAdInteractStart();

    void onAdInteractEnd();

    void onClick();

    void onError(int code, String message);
}
