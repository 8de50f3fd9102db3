package adsdk.loader.sougou;

import adsdk.loader.AdFactory;
import adsdk.loader.ModuleLoaders;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * Creates the SOUGOU loader for a scene code; null when the platform module is not in the build.
 */
public class SougouFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long sceneCode) throws NullLoaderException {
        if (sceneCode == 1025L) {
            return ModuleLoaders.create("com.cysanor.sougousdk.splash.SGSplashDrawing", "SOUGOU");
        }
        if (sceneCode == 1026L) {
            return ModuleLoaders.create("com.cysanor.sougousdk.nativead.SGNativeDrawing", "SOUGOU");
        }
        throw new NullLoaderException("配置不存在");
    }
}
