package adsdk.mediation.core.platform.huawei;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a Huawei ad.
 */
public class HuaweiAdView extends PlatformRequest {
}
