package adsdk.loader.meitu;

import adsdk.loader.AdFactory;
import adsdk.loader.ModuleLoaders;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Creates the MEI_TU loader for a scene code; null when the platform module is not in the build.
 */
public class MeituFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long sceneCode) throws NullLoaderException {
        if (sceneCode == 1281L || sceneCode == 1283L) {
            return ModuleLoaders.create("com.cysanor.mt.ads.MtNativeAd", "MEI_TU");
        }
        throw new NullLoaderException("配置不存在");
    }
}
