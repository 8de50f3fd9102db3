package adsdk.loader.huawei;

import adsdk.loader.AdFactory;
import adsdk.loader.ModuleLoaders;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Creates the HUAWEI loader for a scene code; null when the platform module is not in the build.
 */
public class HuaweiFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long sceneCode) throws NullLoaderException {
        if (sceneCode == 1793L || sceneCode == 1797L) {
            return ModuleLoaders.create("com.cysanor.huaweisdk.nativead.HuaweiNativeDrawing", "HUAWEI");
        }
        if (sceneCode == 1795L) {
            return ModuleLoaders.create("com.cysanor.huaweisdk.splash.HuaweiSplashDrawing", "HUAWEI");
        }
        throw new NullLoaderException("配置不存在");
    }
}
