package com.ads.insert.actionImp;

/**
 * Told whether an inserted ad was shown; a failure carries "key:value" report params.
 */
public interface AdReportCallback {

    void onReport(boolean success, String... params);
}
