package adsdk.core.api.loader.meitu;

import adsdk.loader.mt.MtAdRequest;

/**
 * Request parameters of a Meitu ad.
 */
public class MeituNativeModel extends MtAdRequest {
}
