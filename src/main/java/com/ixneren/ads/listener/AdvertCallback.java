/*
 * Receives advert clicks, with the clicked AdvertData, and rewarded-video reward success.
 */
package com.ixneren.ads.listener;

import com.ixneren.ads.bean.AdvertData;

public interface AdvertCallback {

    /**
     * 广告点击
     */
    void onClick(AdvertData data);

    /**
     * 激励视频 奖励成功回调
     */
    void onRewardSucess();

}
