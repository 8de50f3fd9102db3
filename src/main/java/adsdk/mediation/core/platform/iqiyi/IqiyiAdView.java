package adsdk.mediation.core.platform.iqiyi;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a iQIYI ad.
 */
public class IqiyiAdView extends PlatformRequest {
}
