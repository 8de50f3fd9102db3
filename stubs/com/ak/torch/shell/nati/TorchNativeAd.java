// Stand-in for the Torch ad SDK's TorchNativeAd: one native ad (the plain stand-in ad, no video);
// onAdShowed counts its impressions.
package com.ak.torch.shell.nati;

import android.view.View;

public class TorchNativeAd {
    private final String key;
    private int shows;

    public TorchNativeAd(String key) {
        this.key = key;
    }

    public void onAdShowed(View view) {
        shows++;
    }

    public boolean hasVideo() {
        return false;
    }

    public String getKey() {
        return key;
    }
}
