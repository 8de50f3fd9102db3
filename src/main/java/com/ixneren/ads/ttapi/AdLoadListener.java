/*
 * Gets the outcome of one ad load: an ad with code 20000, or null with an error code.
 */
package com.ixneren.ads.ttapi;

public interface AdLoadListener {

    void onAdLoaded(AdItem ad, int code);
}
