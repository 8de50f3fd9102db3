package adsdk.loader.iqiyi;

import adsdk.loader.AdFactory;
import adsdk.loader.ModuleLoaders;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Creates the IQIYI loader for a scene code; null when the platform module is not in the build.
 */
public class IqiyiFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long sceneCode) throws NullLoaderException {
        if (sceneCode == 2049L) {
            return ModuleLoaders.create("com.cysanor.iqiyi.nativead.IqiyiNativeDrawing", "IQIYI");
        }
        if (sceneCode == 2051L) {
            return ModuleLoaders.create("com.cysanor.iqiyi.splash.IqiyiSplashDrawing", "IQIYI");
        }
        throw new NullLoaderException("配置不存在");
    }
}
