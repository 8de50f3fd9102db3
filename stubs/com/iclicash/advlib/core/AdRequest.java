// Stand-in for the iclicash ad SDK's AdRequest: InvokeADV delivers the plain stand-in ad to the
// bound listener on the main Looper; shows and clicks are counted. Nothing is fetched.
package com.iclicash.advlib.core;

import standin.ads.PlainAd;

public class AdRequest {
    private ICliUtils.AdContentListener listener;
    private int shows;
    private int clicks;

    public void bindAdContentListener(ICliUtils.AdContentListener listener) {
        this.listener = listener;
    }

    public void InvokeADV(String adSlotId, int count, int height, int width) {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onContentDelivered(new ICliBundle());
                }
            }
        });
    }

    public void onShowedReport() {
        shows++;
    }

    public void onClickedReport() {
        clicks++;
    }
}
