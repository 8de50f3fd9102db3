// Stand-in for the Baidu ad SDK's SplashAdListener, under the short names the app's code implements.
package com.baidu.mobads;

public interface SplashAdListener {
    /** Failed, with the reason. */
    void a(String reason);

    /** Dismissed. */
    void b();

    /** Presented. */
    void c();

    /** Clicked. */
    void a();
}
