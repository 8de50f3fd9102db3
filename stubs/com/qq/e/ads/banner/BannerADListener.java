// Stand-in for the GDT ad SDK's BannerADListener. The app's code implements it under two sets of
// names: the SDK's own and short ones (a..g); BannerView calls both, so each caller overrides the
// set it uses.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    default void onNoAD(AdError error) {
    }

    default void onADReceiv() {
    }

    default void onADExposure() {
    }

    default void onADClosed() {
    }

    default void onADClicked() {
    }

    default void onADLeftApplication() {
    }

    default void onADOpenOverlay() {
    }

    default void onADCloseOverlay() {
    }

    /** onNoAD. */
    default void a(AdError error) {
    }

    /** onADClicked. */
    default void a() {
    }

    /** onADClosed. */
    default void b() {
    }

    /** onADLeftApplication. */
    default void c() {
    }

    /** onADExposure. */
    default void d() {
    }

    /** onADOpenOverlay. */
    default void e() {
    }

    /** onADCloseOverlay. */
    default void f() {
    }

    /** onADReceiv. */
    default void g() {
    }
}
