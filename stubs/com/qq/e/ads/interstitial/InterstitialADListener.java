// Stand-in for the GDT ad SDK's InterstitialADListener, under the short names the app's code
// implements.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public interface InterstitialADListener {
    /** No ad. */
    void a(AdError error);

    /** Clicked. */
    void a();

    /** Received: show() may be called. */
    void b();

    /** Opened (shown). */
    void c();

    /** Exposure. */
    void d();

    /** Left the application. */
    void e();

    /** Closed. */
    void f();
}
