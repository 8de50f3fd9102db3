package com.ixneren.ads.ttapi;

/**
 * Answer of a TT API banner request: the ad, or null with the error number.
 */
public interface TTApiCallback {

    void onResult(TTApiAd result, int errorNumber);
}
