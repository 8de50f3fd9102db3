/*
 * Detaches AdBannerLoader's placeholder from its container on the UI thread; any exception is
 * printed and ignored.
 */
package com.zalratec.utils;

class RemoveAdViewRunnable implements Runnable {
    final AdBannerLoader banner;

    RemoveAdViewRunnable(AdBannerLoader banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            this.banner.adContainer.removeView(this.banner.adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
