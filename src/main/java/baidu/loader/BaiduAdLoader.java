/*
 * Maps a numeric ad type to a Baidu ad view built by reflection, so no Baidu class is referenced
 * at compile time. createLoader picks one of six private factory methods by the type code. Each
 * factory loads a fixed class name with Class.forName and instantiates it through its no-argument
 * constructor. A code outside the listed ones throws NullLoaderException, while a listed code
 * whose class cannot be loaded or built yields null after logging. No state is kept, so every call
 * returns a fresh instance.
 */
package baidu.loader;

import adsdk.loader.AdFactory;
import app.log.Logger;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 通过反射创建百度广告，未集成对应模块时返回 null
 */
public class BaiduAdLoader extends AdFactory {


    private BaseAdView createBannerAd(){
        try {
            // Class.newInstance needs an accessible no-argument constructor, and the cast fails
            // with ClassCastException if the loaded class is not a BaseAdView.
            Class clazz = Class.forName("com.cysanor.bd.banner.BdBannerAd");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            // Catching Exception covers a missing class, a failing or inaccessible constructor and
            // a failed cast alike, but Errors such as ExceptionInInitializerError still reach the
            // caller.
            Logger.error("百度并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createFeedAd(){
        try {
            Class clazz = Class.forName("com.cysanor.bd.banner.BdBannerFeedAd");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("百度并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createBookShelfAd(){
        try {
            Class clazz = Class.forName("com.cysanor.bd.bookshelf.BaiduBookShelf");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("百度并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createNativeVideoAd(){
        try {
            Class clazz = Class.forName("com.cysanor.bd.nativevideo.BaiduNativeVideoDrawing");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("百度并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createSplashAd(){
        try {
            Class clazz = Class.forName("com.cysanor.bd.splash.BDSplash");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("百度并未配置");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseAdView createLoader(long type) throws NullLoaderException {
        // Three codes share the native draw class; for example createLoader(12305L) and
        // createLoader(769L) each return a new BaiduNativeDrawing, or null if it cannot be built.
        if(type == 769L||type == 12305L||type == 774L){
            return createNativeDrawAd();
        }else if (type == 770L){
            return createBannerAd();
        }else if (type == 771L){
            return createFeedAd();
        }else if (type == 772L){
            return createSplashAd();
        }else if (type == 773L){
            return createBookShelfAd();
        }else if (type == 775L){
            return createNativeVideoAd();
        }
        // Reached only for codes not matched above, such as 776L, so callers must handle both this
        // exception and a null result.
        throw new NullLoaderException("配置不存在");
    }

    private BaseAdView createNativeDrawAd() {
        try {
            Class clazz = Class.forName("com.cysanor.bd.nativedraw.BaiduNativeDrawing");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("百度并未配置");
            e.printStackTrace();
            return null;
        }
    }
}
