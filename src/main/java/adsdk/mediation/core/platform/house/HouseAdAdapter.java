package adsdk.mediation.core.platform.house;

import ad.adapter.ffmob.FfmobAdapter;

/**
 * The app's own (house) ads: every format of the ADX, registered under "house".
 */
public class HouseAdAdapter extends FfmobAdapter {
    @Override
    public String getName() {
        return "house";
    }
}
