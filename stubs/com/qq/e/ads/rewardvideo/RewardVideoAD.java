// Stand-in for the GDT ad SDK's RewardVideoAD: loadAD answers on the main Looper with the plain
// stand-in video (loaded, cached); showAD "plays" it: shown and exposed at once, then after
// PLAY_MILLIS of app time it completes, grants the reward and closes. Nothing is fetched or drawn.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.ads.PlainAd;

public class RewardVideoAD {
    /** How long the stand-in video plays. */
    public static final long PLAY_MILLIS = 3000;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onError(new AdError(5004, "no ad"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        PlainAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        }, PLAY_MILLIS);
    }
}
