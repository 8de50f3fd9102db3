/*
 * Starts the banner view's slide-out animator when run; BannerAdListener posts it five seconds
 * after starting the slide-in.
 */
package com.zalratec.view;

class BannerAnimationStarter implements Runnable {
    final BannerAdListener bannerListener;

    BannerAnimationStarter(BannerAdListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void run() {
        bannerListener.bannerView.slideOutAnimator.start();
    }
}
