// Stand-in for the GDT ad SDK's SplashADListener, under the short names the app's code implements.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    /** No ad. */
    void a(AdError error);

    /** Clicked. */
    void a();

    /** Milliseconds left before the splash closes. */
    void a(long millisUntilFinished);

    /** Dismissed. */
    void b();

    /** Presented. */
    void c();

    /** Exposure. */
    void d();
}
