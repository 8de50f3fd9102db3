/*
 * Handle for a splash ad whose only operation is showing it.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface SplashAd2 {
    void show();
}
