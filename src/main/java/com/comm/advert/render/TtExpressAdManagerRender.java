package com.comm.advert.render;

/**
 * The TT plugin's express ad manager; it renders like the other view renderers.
 */
public interface TtExpressAdManagerRender extends AdViewRenderer {
}
