package adsdk.core.api.loader.sougou;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a Sogou ad.
 */
public class SougouNativeModel extends PlatformRequest {
}
