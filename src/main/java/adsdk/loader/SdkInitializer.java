/*
 * Starts each ad platform SDK named in a config map. It loads that platform's initializer class by
 * name through reflection and calls adInit with the platform's parameter array. Platforms are
 * matched by the strings in AdCodes.PlatformNames, and each one has its own helper. Every helper
 * catches any failure and logs it, so a platform whose module is absent or broken leaves the rest
 * unaffected.
 */
package adsdk.loader;

import android.content.Context;

import adsdk.constant.AdCodes;
import adsdk.view.callback.AdInitializer;
import app.log.Logger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Set;

/**
 *  广告平台的初始化接口
 *  依据 工厂中的广告信息集合进行广告平台的初始化
 */
public class SdkInitializer {
    //配置初始化
    public static void initAll(Context context,HashMap<String,String[]> sdkParams) {
        //传进来的是配置信息，即一个map，key是渠道，value是app_id 等一系列参数
        if (sdkParams == null) {return;}
        // HashMap keys come in no fixed order, so platforms are started in no set sequence; an
        // empty map starts none.
        Set<String> keySet = sdkParams.keySet();
        for (String k : keySet) {
            // Keys not in this chain are skipped silently. GDT and GDT_SDK both go to initGdt, so
            // a map holding both keys starts that SDK twice, each time with its own array. A null
            // value is passed on as it stands.
            if      (k.equals(AdCodes.PlatformNames.PLATFORM_KW))        {initKw(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_IFLYTEK))   {initIflytek(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_TT))        {initTt(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_BAIDU))     {initBaidu(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_MEITU))     {initMeitu(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_GDT)
                    ||
                    k.equals(AdCodes.PlatformNames.PLATFORM_GDT_SDK))
                                                                         {initGdt(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_SOUGOU))    {initSougou(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_VIVO))      {initVivo(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_HUAWEI))    {initHuawei(context,sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_IQIYI))     {initIqiyi(context, sdkParams.get(k));}
            else if (k.equals(AdCodes.PlatformNames.PLATFORM_ZHONGGUAN)) {initZhongGuan(context,sdkParams.get(k));}
        }
    }

    /**
     * Declared with varargs, which at run time is the same String[] the map holds, so the map
     * value passes through unchanged, null included.
     */
    private static void initKw(Context context, String... data) {
        //快手
        try {
            // Class.newInstance needs a public no-argument constructor. A missing class, a failed
            // cast to AdInitializer or an exception from adInit all end in the catch and a log
            // line.
            AdInitializer adInitializer = (AdInitializer) Class.forName("com.cysanor.kw.app.KwAppAdInit").newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            // Only this message is logged; the exception itself is dropped, so the cause must be
            // found by other means.
            Logger.error("快手并未初始化，请初始化");
        }
    }

    /**
     * Serves both GDT keys, so it may run twice in one initAll call.
     */
    private static void initGdt(Context context, String[] data) {
        //广点通
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.gdt.GDTSdkInit").newInstance();
            adInitializer.adInit(context,data);

        } catch (Exception e) {
            Logger.error("广点通并未初始化，请初始化");
        }
    }

    /**
     * Same reflective pattern as initKw: load by name, cast, call adInit, and log on any failure.
     */
    private static void initHuawei(Context context, String[] data) {
        //华为
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.huaweisdk.HuaweiInit").newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            Logger.error("华为并未初始化，请初始化");
        }
    }

    private static void initIqiyi(Context context, String[] data) {
        //爱奇艺
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.iqiyi.IqiyiInit").newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            Logger.error("爱奇艺并未初始化，请初始化");
        }
    }

    private static void initIflytek(Context context, String... data) {
        //讯飞
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.kdxf.IflytekConfig").newInstance();
            adInitializer.adInit(context,data);

        } catch (Exception e) {
            Logger.error("科大讯飞并未初始化，请初始化");
        }
    }
    /**
     * Unlike the other helpers, it takes the declared constructor and makes it accessible, so the
     * loaded class can keep a non-public constructor.
     */
    private static void initMeitu(Context context, String[] data) {
        //魅图
        try {
            Constructor<?> constructor=
            Class.forName("com.meitu.ad.MTInit").getDeclaredConstructor();
            //去掉Constructor访问控制权限
            constructor.setAccessible(true);
            //调用newInstance()去初始化魅图初始化类
            AdInitializer adInitializer = (AdInitializer)constructor.newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            Logger.error("魅图并未初始化，请初始化");
        }
    }

    private static void initSougou(Context context, String[] data) {
        //搜狗
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.sougousdk.SGAdInit").newInstance();
            adInitializer.adInit(context,data);

        } catch (Exception e) {
            Logger.error("搜狗并未初始化，请初始化");
        }
    }


    private static void initTt(Context context, String[] data) {
        //头条
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.ttsdk.TTSdkInit").newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            Logger.error("头条并未初始化，请初始化");
        }
    }

    private static void initVivo(Context context, String[] data) {
        //Vivo广告
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.vivosdk.VivoInit").newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            Logger.error("Vivo并未初始化，请初始化");
        }
    }

    /**
     * Each helper loads and instantiates its class anew on every initAll call; nothing here keeps
     * the instance.
     */
    private static void initZhongGuan(Context context, String[] data) {
        //中关
        try {
            AdInitializer adInitializer = (AdInitializer)Class.forName("com.cysanor.zgsdk.ZGInit").newInstance();
            adInitializer.adInit(context,data);
        } catch (Exception e) {
            Logger.error("中关并未初始化，请初始化");
        }
    }

    /**
     * Like initKw and initIflytek, it takes varargs, which receives the same array as the other
     * helpers.
     */
    private static void initBaidu(Context context, String... data) {
        //百度
        try {
            AdInitializer adInitializer = (AdInitializer) Class.forName("com.cysanor.bd.BaiduConfig").newInstance();
            adInitializer.adInit(context,data);

        } catch (Exception e) {
            Logger.error("百度并未初始化，请初始化");
        }
    }
}
