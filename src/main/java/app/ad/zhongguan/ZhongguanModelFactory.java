/*
 * Maps Zhongguan type codes to ad views created by reflection. Codes 2305 and 2306 both build
 * ZGFeedsNativeDrawing, 2307 builds ZGSplashDrawing, and any other code throws
 * NullLoaderException.
 */
package app.ad.zhongguan;

import adsdk.loader.AdFactory;
import adsdk.view.BaseAdView;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class ZhongguanModelFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long type) throws NullLoaderException {
        if (type == 2306L) {
            return createFeedsNativeDrawingModel();
        } else if (type == 2305L) {
            return createDefaultFeedsModel();
        } else if (type == 2307L) {
            return createSplashFeedsModel();
        }
        // Reached for codes outside 2305 to 2307, so the caller gets an exception instead of null.
        throw new NullLoaderException("配置不存在");
    }

    private BaseAdView createSplashFeedsModel() {
        // Like the other builders, this returns null when the class is missing, has no usable
        // no-argument constructor or is not a BaseAdView. The failure is logged only when Logger
        // is enabled, and AdManager caches that null.
        try {
            Class<?> clz = Class.forName("com.cysanor.zgsdk.splash.ZGSplashDrawing");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createDefaultFeedsModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.zgsdk.feednative.ZGFeedsNativeDrawing");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createFeedsNativeDrawingModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.zgsdk.feednative.ZGFeedsNativeDrawing");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("中关并未配置");
            e.printStackTrace();
        }
        return null;
    }

}
