package adsdk.loader;

import adsdk.view.BaseAdView;

import com.cysanor.ad.exception.NullLoaderException;

/**
 *  工厂，具体广告的工厂会继承此基类
 */
public abstract class AdFactory{

    //依据广告位类型，创建广告Loader
    public abstract BaseAdView createLoader(long sceneCode) throws NullLoaderException;
}
