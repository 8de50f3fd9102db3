package adsdk.mediation.core.platform.reward;

import android.app.Activity;

import app.ads.nativead.NativeMediaAdapter;
import com.fenvozo.ffmob.aggregation.ads.AbstractAdProvider;
import com.fenvozo.ffmob.aggregation.ads.RewardAd;
import com.fenvozo.ffmob.aggregation.base.AdSlotSetting;
import com.fenvozo.ffmob.aggregation.base.listener.RewardEventListener;

/**
 * Provider of reward (native video) ads.
 */
public class RewardAdProviderImpl extends AbstractAdProvider {
    @Override
    public RewardAd createRewardAd(Activity activity, AdSlotSetting settings, RewardEventListener listener) {
        return new NativeMediaAdapter(activity, settings, listener);
    }

    @Override
    public String getName() {
        return "reward";
    }
}
