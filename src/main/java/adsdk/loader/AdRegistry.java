/*
 * Static lookup table from platform name to the object that creates that platform's ad loaders,
 * filled once when the class loads.
 */
package adsdk.loader;

import app.ad.toutiao.ToutiaoModelFactory;
import app.ad.vivo.VivoModelFactory;
import app.ad.zhongguan.ZhongguanModelFactory;
import adsdk.loader.huawei.HuaweiFactory;
import adsdk.loader.iqiyi.IqiyiFactory;
import adsdk.loader.kw.KwFactory;
import adsdk.loader.meitu.MeituFactory;
import adsdk.loader.sougou.SougouFactory;
import baidu.loader.BaiduAdLoader;
import gdt.loader.GdtAdLoader;
import kdxf.loader.KdxfAdLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 *   依据不同的广告平台加载各个广告平台的工厂类，各个工厂类会为各个广告平台创建loader(广告加载器)
 *
 */
public class AdRegistry {

    /**
     * Keys match the strings in AdCodes.PlatformNames, though ADX, LB and GDT_SDK have no entry
     * here. It is a ConcurrentHashMap, so reads need no locking.
     */
    private static ConcurrentHashMap<String,Object> LOADERS = new ConcurrentHashMap<>();

    static {//注册渠道

        //快手
        LOADERS.put("KW", new KwFactory());
        //讯飞
        LOADERS.put("IFLYTEK", new KdxfAdLoader());
        //广点通
        LOADERS.put("GDT",new GdtAdLoader());
        //头条
        LOADERS.put("TT",new ToutiaoModelFactory());
        //百度
        LOADERS.put("BAI_DU",new BaiduAdLoader());
        //魅图
        LOADERS.put("MEI_TU",new MeituFactory());
        //搜狗
        LOADERS.put("SOUGOU",new SougouFactory());
        // vivo
        LOADERS.put("VIVO", new VivoModelFactory());
        // 华为
        LOADERS.put("HUAWEI", new HuaweiFactory());
        // 爱奇艺
        LOADERS.put("IQIYI", new IqiyiFactory());
        // 中关
        LOADERS.put("ZHONG_GUAN", new ZhongguanModelFactory());
    }

    public static AdFactory getLoader(String name){
        // Returns null for an unregistered name. It throws ClassCastException if the stored object
        // is not an AdFactory.
        return (AdFactory) LOADERS.get(name);
    }

}
