package com.comm.advert.render;

/**
 * The TT plugin's ad manager.
 */
public interface TtAdManagerRender extends AdRenderer {
}
