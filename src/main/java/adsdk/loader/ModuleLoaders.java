package adsdk.loader;

import adsdk.view.BaseAdView;
import app.log.Logger;

/**
 * Creates a platform's loader by class name, so a platform module left out of the build gives null.
 */
public final class ModuleLoaders {
    private ModuleLoaders() {
    }

    public static BaseAdView create(String className, String platform) {
        try {
            return (BaseAdView) Class.forName(className).newInstance();
        } catch (Exception e) {
            Logger.error(platform + "并未配置");
            return null;
        }
    }
}
