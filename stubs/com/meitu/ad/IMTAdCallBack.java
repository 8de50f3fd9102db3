// Stand-in for the Meitu ad SDK's IMTAdCallBack: what a load and a drawn ad report.
package com.meitu.ad;

public interface IMTAdCallBack {
    /** Returns whether the callee took the ad over. */
    boolean onAdLoaded(NativeResource resource);

    boolean onFailed(int code, String message);

    void onShow();

    void onClick();

    void onAdClosed();
}
