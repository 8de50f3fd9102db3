package com.ads.insert.actionImp;

import com.ads.insert.exception.ADException;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

/**
 * An ad insert action: shows one advert in its slot.
 */
public interface AdAction {

    void action(AdvertData advert, AdActionListener callback, AdCompletionCallback delayer) throws ADException;

    void onDestory();
}
