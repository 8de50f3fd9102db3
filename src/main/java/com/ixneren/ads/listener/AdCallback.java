package com.ixneren.ads.listener;

/**
 * The ad views' host callback; the same contract as AdViewListener, under the name the views and
 * their hosts use.
 */
public interface AdCallback extends AdViewListener {
}
