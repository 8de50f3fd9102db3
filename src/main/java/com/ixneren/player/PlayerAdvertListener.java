/*
 * Stores each loaded advert on the player activity, where the play-start listener checks it to
 * choose which VIP dialog to show.
 */
package com.ixneren.player;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

class PlayerAdvertListener implements AdManager.AdListener {
    final PlayerActivity activity;
    PlayerAdvertListener(PlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onAdLoaded(AdvertData ads) {
        activity.advert = ads;
    }
}
