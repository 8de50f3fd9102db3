package com.ixneren.ads.listener;

/**
 * Told the result numbers of an ad exposure.
 */
public interface AdActionListener2 {

    void onResult(int... results);
}
