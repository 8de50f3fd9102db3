package com.comm.advert;

/**
 * Parent of the listeners that a host hands to the ad helpers.
 */
public interface AdListener extends AdxStyle20ClickListener {
}
