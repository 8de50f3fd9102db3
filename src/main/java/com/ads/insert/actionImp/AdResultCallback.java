package com.ads.insert.actionImp;

/**
 * Told whether an ad load succeeded; a failure carries "key:value" report params.
 */
public interface AdResultCallback {

    void onResult(boolean isOk, String... params);
}
