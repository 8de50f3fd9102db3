package adsdk.mediation.core.platform.meitu;

import adsdk.loader.mt.MtAdRequest;

/**
 * Request parameters of a Meitu ad.
 */
public class MeituAdView extends MtAdRequest {
}
