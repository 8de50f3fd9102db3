/*
 * Applies the advert initialisation config returned by the server. A non-empty body is saved to
 * AD_CONFIG_FILE_PATH and parsed into InitAdConfigBean. It is then compared with the map
 * AdConfigManager already holds to decide whether the "MEI_TU" SDK is initialised through
 * AdSdkManager or its files at MEI_TU_SDK_PATH are deleted. The new map then replaces the stored
 * one, and the bidding pools "GG-31", "GG-30" and "GG-99" take their settings from their entries
 * where these exist. Only onSuccess is overridden.
 */
package com.ixneren.ads;

import android.text.TextUtils;

import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.ads.bean.InitAdConfigBean;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.xiadu.book.R;

import java.util.HashMap;
import java.util.Map;

import adsdk.core.api.AdSdkManager;
import ad.bidding.BidManager;

final class InitAdConfigCallback extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        String responseData = response.body();
        if (!TextUtils.isEmpty(responseData)) {
            // The raw body is written before parsing, so the file is updated even when it does not
            // map to the bean.
            BookFileUtils.writeFile(GlobalConstants.AD_CONFIG_FILE_PATH, responseData, 0);

            InitAdConfigBean configBean = JsonUtils.fromJson(responseData, InitAdConfigBean.class);
            if (configBean != null) {
                Map<String, InitAdBean> initAdMap = AdConfigManager.getInstance().getInitAds();
                // No stored map yet: initialise the SDK when the new config enables "MEI_TU"
                // (enabled == 1), otherwise delete its files.
                if (initAdMap == null || initAdMap.isEmpty()) {

                    if (configBean.getData() != null && configBean.getData().get("MEI_TU") != null && configBean.getData().get("MEI_TU").getEnabled() == 1) {
                        InitAdBean adBean = configBean.getData().get("MEI_TU");
                        // An app key from AdManager takes priority; the meitu_appid string
                        // resource is used when that key is empty.
                        String adAppKey = AdManager.getAppKeyForAd("MEI_TU");
                        if (adAppKey.isEmpty()) {
                            adAppKey = GlobalApp.getContext().getString(R.string.meitu_appid);
                        }
                        // The key is split on "_", and its first two pieces go into the SDK
                        // parameters; for example, "abc_xyz" gives "abc" and "xyz".
                        String[] keys = adAppKey.split("_");
                        String url = "";
                        int versionCode = 1;
                        if (adBean != null) {
                            versionCode = adBean.getVersionCode();
                            url = adBean.getDownloadUrl();
                        }
                        HashMap<String, String[]> sdkParams = new HashMap<>();
                        // The parameter order is key part one, key part two, download URL, then
                        // version code as text; the defaults are an empty URL and version 1.
                        sdkParams.put("MEI_TU", new String[]{keys[0], keys[1], url, String.valueOf(versionCode)});
                        AdSdkManager.init(new AdSdkManager.AdConfigBuilder()
                                .setDebug(true)
                                .setContext(GlobalApp.getContext())
                                .setSdkParams(sdkParams).build());
                    } else {
                        com.ixneren.dbservice.common.FileUtils.deleteFile(GlobalConstants.MEI_TU_SDK_PATH);
                    }

                } else {
                    // With a stored map, old and new are compared. If "MEI_TU" was enabled and the
                    // new config disables or omits it, the SDK files are deleted. If it stays
                    // enabled, nothing is re-initialised.
                    if (initAdMap.get("MEI_TU") != null && initAdMap.get("MEI_TU").getEnabled() == 1) {
                        if (configBean.getData() == null || configBean.getData().get("MEI_TU") == null || configBean.getData().get("MEI_TU").getEnabled() != 1) {
                            //禁用
                            com.ixneren.dbservice.common.FileUtils.deleteFile(GlobalConstants.MEI_TU_SDK_PATH);
                        }
                    } else if (configBean.getData() != null && configBean.getData().get("MEI_TU") != null && configBean.getData().get("MEI_TU").getEnabled() == 1) {
                        // "MEI_TU" was disabled or absent before and is now enabled, so the SDK is
                        // initialised the same way as on first load.
                        InitAdBean adBean = configBean.getData().get("MEI_TU");
                        String adAppKey = AdManager.getAppKeyForAd("MEI_TU");
                        if (adAppKey.isEmpty()) {
                            adAppKey = GlobalApp.getContext().getString(R.string.meitu_appid);
                        }
                        String[] keys = adAppKey.split("_");
                        String url = "";
                        int versionCode = 1;
                        if (adBean != null) {
                            versionCode = adBean.getVersionCode();
                            url = adBean.getDownloadUrl();
                        }
                        HashMap<String, String[]> sdkParams = new HashMap<>();
                        sdkParams.put("MEI_TU", new String[]{keys[0], keys[1], url, String.valueOf(versionCode)});
                        AdSdkManager.init(new AdSdkManager.AdConfigBuilder()
                                .setDebug(true)
                                .setContext(GlobalApp.getContext())
                                .setSdkParams(sdkParams).build());

                    } else {
                        // "MEI_TU" is disabled in both the old and new configs, so its SDK files
                        // are deleted.
                        com.ixneren.dbservice.common.FileUtils.deleteFile(GlobalConstants.MEI_TU_SDK_PATH);
                    }
                }
                // The map is stored only after the comparison above, because that comparison reads
                // the previous map; null data replaces it as well.
                AdConfigManager.getInstance().setInitAds(configBean.getData());
                if (AdConfigManager.getInstance().getInitAds() != null &&
                        AdConfigManager.getInstance().getInitAds().get("GG-31") != null) {
                    // A pool is set up only when the config has an entry for its id, so pools
                    // without one keep their current settings. A bid switch of 1 enables the pool
                    // and any other value disables it. The refresh interval comes from the entry's
                    // sdkTimeout value.
                    BidManager.getPool("GG-31").setTimeoutMinutes(AdConfigManager.getInstance().getInitAds().get("GG-31").getAdCacheExp());
                    BidManager.getPool("GG-31").setEnabled(AdConfigManager.getInstance().getInitAds().get("GG-31").getAdBidSwitch() == 1);
                    BidManager.getPool("GG-31").setRefreshIntervalMs(AdConfigManager.getInstance().getInitAds().get("GG-31").getSdkTimeout());
                }
                if (AdConfigManager.getInstance().getInitAds() != null &&
                        AdConfigManager.getInstance().getInitAds().get("GG-30") != null) {
                    BidManager.getPool("GG-30").setTimeoutMinutes(AdConfigManager.getInstance().getInitAds().get("GG-30").getAdCacheExp());
                    BidManager.getPool("GG-30").setEnabled(AdConfigManager.getInstance().getInitAds().get("GG-30").getAdBidSwitch() == 1);
                    BidManager.getPool("GG-30").setRefreshIntervalMs(AdConfigManager.getInstance().getInitAds().get("GG-30").getSdkTimeout());
                }
                if (AdConfigManager.getInstance().getInitAds() != null &&
                        AdConfigManager.getInstance().getInitAds().get("GG-99") != null) {
                    BidManager.getPool("GG-99").setTimeoutMinutes(AdConfigManager.getInstance().getInitAds().get("GG-99").getAdCacheExp());
                    BidManager.getPool("GG-99").setEnabled(AdConfigManager.getInstance().getInitAds().get("GG-99").getAdBidSwitch() == 1);
                    BidManager.getPool("GG-99").setRefreshIntervalMs(AdConfigManager.getInstance().getInitAds().get("GG-99").getSdkTimeout());
                }
            }
        }
    }
}
