package adsdk.loader.kw;

import adsdk.loader.AdFactory;
import adsdk.loader.ModuleLoaders;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Creates the KW loader for a scene code; null when the platform module is not in the build.
 */
public class KwFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long sceneCode) throws NullLoaderException {
        if (sceneCode == 519L || sceneCode == 1027L) {
            return ModuleLoaders.create("com.cysanor.kw.app.KwNativeDrawing", "KW");
        }
        throw new NullLoaderException("配置不存在");
    }
}
