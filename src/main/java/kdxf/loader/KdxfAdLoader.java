/*
 * Maps three numeric ad types to KDXF ad views built by reflection: 258 to the native ad, 257 to
 * the full-screen ad and 259 to the banner. Each factory loads a fixed class name and creates it
 * with its no-argument constructor, logging and returning null when that fails. Any other code
 * throws NullLoaderException.
 */
package kdxf.loader;

import adsdk.loader.AdFactory;
import app.log.Logger;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 通过反射创建科大讯飞广告，未集成对应模块时返回 null
 */
public class KdxfAdLoader extends AdFactory {

    private BaseAdView createNativeAd() {
        try {
            Class clazz = Class.forName("com.cysanor.kdxf.information.NativeAd");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("科大讯飞并未配置");
            e.printStackTrace();
            return null;
        }

    }

    private BaseAdView createFullScreenAd(){
        try {
            Class clazz = Class.forName("com.cysanor.kdxf.adspread.FullScreenAd");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("科大讯飞并未配置");
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public BaseAdView createLoader(long type) throws NullLoaderException {
        if (type == 258L){//信息流
            return createNativeAd();
        }else if(type == 257L){
            return createFullScreenAd();
        }else if(type == 259L){
            return createBannerAd();
        }
        throw new NullLoaderException("The loader does not exist");
    }

    private BaseAdView createBannerAd() {
        try {
            // Class.forName matches names case-sensitively, so the mixed-case adBanner package
            // segment must be kept exactly.
            Class clazz = Class.forName("com.cysanor.kdxf.adBanner.AdBannerNative");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("科大讯飞并未配置");
            e.printStackTrace();
            return null;
        }
    }
}
