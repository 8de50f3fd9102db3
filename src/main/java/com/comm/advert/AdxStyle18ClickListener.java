package com.comm.advert;

/**
 * Common parent of the ad plugin's managers and renderers, which the app keeps by class name
 * (GlobalApp.putAdvert / loadPackageInfo).
 */
public interface AdxStyle18ClickListener {
}
