package com.comm.advert.render;

import com.comm.advert.AdxStyle18ClickListener;

/**
 * Plugin player of a video ad shown on a page.
 */
public interface VideoPlayer extends AdxStyle18ClickListener {

    boolean isPlaying();

    void stop(String pageId);
}
