/*
 * Turns a numeric ad type into a GDT ad view created by reflection. createLoader checks type 1
 * first, sends 3, 6, 7 and 8 to one shared class, and maps 2, 4 and 5 to their own classes. Each
 * private factory loads a fixed class name and instantiates it with its no-argument constructor.
 * Unknown codes throw NullLoaderException, and known codes whose class is absent or cannot be
 * built return null after logging. Nothing is cached between calls.
 */
package gdt.loader;

import adsdk.loader.AdFactory;
import app.log.Logger;
import adsdk.view.BaseAdView;
import com.cysanor.ad.exception.NullLoaderException;

/**
 * 通过反射创建广点通广告，未集成对应模块时返回 null
 */
public class GdtAdLoader extends AdFactory {

    private BaseAdView createZxr2Drawing() {
        try {
            Class clazz = Class.forName("com.cysanor.gdt.zxr2.GDTZXR2Drawing");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("广点通2.0并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createMbDrawing() {
        try {
            Class clazz = Class.forName("com.cysanor.gdt.mb.GDTMBDrawing");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("广点通模板并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createBookShelfDrawing() {
        try {
            Class clazz = Class.forName("com.cysanor.gdt.zxr2.GDTZXRBookShelfGridDraw");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("广点通模板并未配置");
            e.printStackTrace();
            return null;
        }
    }

    private BaseAdView createRewardVideo() {
        try {
            Class clazz = Class.forName("com.cysanor.gdt.reward.GDTRewardVideo");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("广点通激励视频并未配置");
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseAdView createLoader(long type) throws NullLoaderException {
        // Type 1 is handled by its own if before the chain; createLoader(1L) returns a new
        // GDTZXRDrawing or null.
        if (type == 1L){
            return createZxr1Drawing();
        }
        // Four codes share one class: createLoader(7L) yields the same kind of view as
        // createLoader(3L).
        if (type == 3L||type == 6L||type == 7L||type == 8L){
            return createZxr2Drawing();
        }else if(type == 2L){
            return createMbDrawing();
        }else if(type == 4L){
            return createBookShelfDrawing();
        }else if(type == 5L){
            return createRewardVideo();
        }
        // Reached for codes such as 0L or 9L.
        throw new NullLoaderException("配置不存在");
    }

    private BaseAdView createZxr1Drawing() {
        try {
            Class clazz = Class.forName("com.cysanor.gdt.zxr.GDTZXRDrawing");
            return (BaseAdView)clazz.newInstance();
        }catch (Exception e) {
            Logger.error("广点通1.0并未配置");
            e.printStackTrace();
            return null;
        }
    }
}
