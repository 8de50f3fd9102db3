package com.ixneren.ads.listener;

/**
 * Listener of the reader's popup (plaque) ad: told when it is shown and when it is closed.
 */
public interface AdListener extends AdEventListener {
}
