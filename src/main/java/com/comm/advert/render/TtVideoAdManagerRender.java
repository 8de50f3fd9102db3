package com.comm.advert.render;

/**
 * The TT plugin's reward video manager.
 */
public interface TtVideoAdManagerRender extends VideoAdManager {
}
