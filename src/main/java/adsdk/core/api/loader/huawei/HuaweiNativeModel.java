package adsdk.core.api.loader.huawei;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a Huawei ad.
 */
public class HuaweiNativeModel extends PlatformRequest {
}
