package com.comm.advert.listener;

import com.comm.advert.AdxStyle20ClickListener;

/**
 * Load listener of a feeds ad: loaded (image url, real name), failed, or removed.
 */
public interface AdvertLoadListener extends AdxStyle20ClickListener {

    void onLoad(String imageUrl, String adRealName);

    void onError(int code, String message, boolean notifyFail);

    void remove();
}
