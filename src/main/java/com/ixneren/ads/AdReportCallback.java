package com.ixneren.ads;

import com.common.libraries.log.WebViewLog;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.readerapi.common.GlobalConstants;

/**
 * Saves the merged ad config (as JSON) to the config cache file, which loadAds reads on the next
 * start. Runs on its own thread.
 */
class AdReportCallback implements Runnable {

    final AdConfigManager manager;
    final String configJson;

    AdReportCallback(AdConfigManager manager, String configJson) {
        this.manager = manager;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        if (!BookFileUtils.writeFile(GlobalConstants.w, configJson, 0)) {
            WebViewLog.info("AdConfigManager", "ad config not saved");
        }
    }
}
