package adsdk.mediation.core.platform.sogou;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a Sogou ad.
 */
public class SougouAdView extends PlatformRequest {
}
