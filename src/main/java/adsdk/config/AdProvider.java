/*
 * Abstract hook whose subclasses build the request parameters for an ad.
 */
package adsdk.config;

/**
 *  广告创建请求参数的接口
 *
 */
public abstract class AdProvider {

    public abstract  <T extends AdRequestParams> AdRequestParams createParams();

}
