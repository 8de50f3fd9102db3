package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

/**
 * Load listener of a renderer's loadAd/preloadAd: success with the image url and the ad's real
 * name, failure with code, message and whether to report it, and removal of the ad.
 */
public interface AdxStyle20CloseListener extends AdxStyle20ClickListener {

    void onLoadSuccess(String imageUrl, String adRealName);

    void onLoadFailed(int code, String message, boolean report);

    void remove();
}
