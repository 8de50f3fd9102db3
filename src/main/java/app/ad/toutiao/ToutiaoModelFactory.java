/*
 * Maps a numeric type code to a Toutiao ad view, creating each view by reflection from a fixed
 * class name, so the factory compiles even when those classes are absent. createLoader picks the
 * builder for the code. An unknown code throws NullLoaderException, while a known code whose class
 * cannot be loaded returns null, and callers must handle that null.
 */
package app.ad.toutiao;

import adsdk.loader.AdFactory;
import adsdk.view.BaseAdView;
import app.log.Logger;
import com.cysanor.ad.exception.NullLoaderException;

public class ToutiaoModelFactory extends AdFactory {
    @Override
    public BaseAdView createLoader(long type) throws NullLoaderException {
        // 513 and 518 both load the plain SDK model
        if (type == 513L||type==518L) return createSdkModel();
        else if (type == 514L) return createExpressModel();
        else if (type == 515L) return createDrawVideoModel();
        else if (type == 517L) return  createChapterModel();
        else if (type == 519L)return createZeroBuyModel();
        // Reached for every code not listed above, 516 included, so the caller gets an exception
        // rather than null.
        throw new NullLoaderException("The loader does not exist");
    }

    private BaseAdView createExpressModel() {
        // Every builder below follows this pattern. The class needs an accessible no-argument
        // constructor. Any Exception (class not found, instantiation, cast) is logged through
        // Logger, which prints only when enabled, and the method then returns null. Errors thrown
        // while loading the class are not caught here.
        try {
            Class<?> clz = Class.forName("com.cysanor.ttsdk.insert.ADNativeModelOfITTExpress");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("头条sdk个性化模板并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createDrawVideoModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.ttsdk.insert.ADNativeModelOfITTDrwaVideo");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("头条Draw视频广告并未配置");
            e.printStackTrace();
        }
        return null;
    }
    private BaseAdView createSdkModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.ttsdk.insert.ADNativeModelOfITTSdk");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createZeroBuyModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.ttsdk.ZeroBuy.ZeroBuyTTSdk");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }

    private BaseAdView createChapterModel() {
        try {
            Class<?> clz = Class.forName("com.cysanor.ttsdk.chapterend.ChapterModelTTSdk");
            return (BaseAdView) clz.newInstance();
        } catch (Exception e) {
            Logger.error("头条sdk并未配置");
            e.printStackTrace();
        }
        return null;
    }
}
