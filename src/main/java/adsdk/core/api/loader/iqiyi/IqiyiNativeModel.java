package adsdk.core.api.loader.iqiyi;

import adsdk.mediation.core.platform.model.PlatformRequest;

/**
 * Request parameters of a iQIYI ad.
 */
public class IqiyiNativeModel extends PlatformRequest {
}
