package com.fenvozo.ffmob.aggregation.base.listener;

/**
 * Feed callbacks: the common ones.
 */
public interface FeedEventListener extends AdEventListener {
}
