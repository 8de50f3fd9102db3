package com.comm.advert;

/**
 * Common parent of the ad plugin's listener interfaces (com.comm.advert.listener).
 */
public interface AdxStyle20ClickListener {
}
