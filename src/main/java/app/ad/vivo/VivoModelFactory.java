/*
 * Maps Vivo type codes to ad views built by reflection from fixed class names. Codes 1537 and 1538
 * both create VivoNativeDrawing, 1539 creates VivoSplashDrawing, and any other code throws
 * NullLoaderException. A class that cannot be loaded or instantiated is logged and yields null.
 */
package app.ad.vivo;

import adsdk.loader.AdFactory;
import adsdk.view.BaseAdView;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class VivoModelFactory extends AdFactory {

    @Override
    public BaseAdView createLoader(long type) throws NullLoaderException {
        if (type== 1538L) {
            return createNativeDrawingModel();
        } else if (type==1537L) {
            return createNativeAdModel();
        } else  if (type==1539L){
           return  createSplashDrawingModel();
        }
        throw new NullLoaderException("配置不存在");
    }

    private BaseAdView createNativeAdModel() {
        // On any Exception the message is logged only if Logger is enabled, the stack trace is
        // printed, and null is returned. The two builders below follow the same pattern.
        try {
            Class<?> clz = Class.forName("com.cysanor.vivosdk.nativead.VivoNativeDrawing");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("Vivo并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createSplashDrawingModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.vivosdk.splash.VivoSplashDrawing");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("Vivo并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createNativeDrawingModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.vivosdk.nativead.VivoNativeDrawing");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("Vivo并未配置");
            e.printStackTrace();
        }
        return null;
    }

}
