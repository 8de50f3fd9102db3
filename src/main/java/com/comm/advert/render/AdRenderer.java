package com.comm.advert.render;

import com.comm.advert.AdxStyle18ClickListener;
import com.comm.advert.info.model.AdRewardInfo;
import com.comm.advert.listener.AdCompleteListener;

/**
 * Plugin manager that loads and shows a (splash) ad described by an AdRewardInfo.
 */
public interface AdRenderer extends AdxStyle18ClickListener {

    void load(AdRewardInfo info, AdCompleteListener listener);

    void cancel(String advId);
}
