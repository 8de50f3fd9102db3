/*
 * Builds the parameter map that configures the union ad SDK at startup, then passes it either to a
 * background init task or straight to UnionAdSdk.init. initAdSdks first has AdConfigManager load
 * its ads and then reads the init map. When that map is null or empty, every network gets
 * parameters; otherwise a network is included only when its entry is missing or has enabled equal
 * to 1. Each app id comes from AdManager.getAppKeyForAd and falls back to a bundled string
 * resource when that returns an empty string. Along the way, the method registers the reflective
 * "TT" render managers, starts the Adx SDK, and deletes the "MEI_TU" path when that network is
 * disabled.
 */
package com.ixneren.ads.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.adx.sdk.AdxSdk;
import com.ixneren.ads.AdConfigManager;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.PreferenceUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.render.AdViewRenderer;
import com.comm.advert.render.TtAdManagerRender;
import com.comm.advert.render.TtExpressAdManagerRender;
import com.comm.advert.render.TtVideoAdManagerRender;
import com.ixneren.dbservice.common.FileUtils;
import com.union.sdk.UnionAdSdk;
import com.xiadu.book.R;

import java.util.HashMap;
import java.util.Map;

public class AdInitializer {

    private final String tag = AdInitializer.class.getSimpleName();
    private static AdInitializer instance;

    private AdInitializer() {
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static AdInitializer getInstance() {
        if (null == instance) {
            synchronized (AdInitializer.class) {
                if (null == instance)
                    instance = new AdInitializer();
            }
        }
        return instance;
    }

    /**
     * Initializes the Adx SDK with the Adx domain from UrlManager and the application object, then
     * sets the channel id and device id on that same singleton.
     */
    private void initAdx() {
        AdxSdk.getInstance().init(UrlManager.getDomainAdx(), GlobalApp.getInstance());
        AdxSdk.getInstance().setChannelId(GlobalApp.getInstance().getChannelId()).setDeviceId(NetworkUtils.getDeviceId());
    }

    private void initAdManager() {
        AdConfigManager.getInstance().loadAds();
    }

    /**
     * WebView.setDataDirectorySuffix exists only from API 28, hence the version gate; the platform
     * accepts it only before the process first uses a WebView.
     */
    private void setWebViewDataSuffix(Context context, String suffix) {
        // the app's own package name gets no data directory suffix
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !"com.xiadu.book".equals(suffix)) {
            WebView.setDataDirectorySuffix(suffix);
        }
    }
    /**
     * Keys of params are network names, and each value array holds that network's arguments by
     * position; for example, "TT" is {app id, app name} and "SOUGOU" is {app id, device id}.
     */
    public void initAdSdks(Context ctx, String uChannel){
        initAdManager();
        Map<String, InitAdBean> ads = AdConfigManager.getInstance().getInitAds();
        HashMap<String, String[]> params = new HashMap<>();
        // No usable config: fallback path that adds every network without checking any enabled
        // flag.
        if(null == ads || ads.isEmpty()){
            registerTtAdManagers(ctx);
            // An empty key from AdManager means no configured key, so the resource id is used
            // instead; every network below follows the same rule.
            String ttAppKey = AdManager.getAppKeyForAd("TT_SDK");
            if(ttAppKey.isEmpty()){
                ttAppKey = ctx.getString(R.string.ttsdk_app_id);
            }
            initAdx();
            String kwAppId = AdManager.getAppKeyForAd("KW_SDK_DRAW");
            if(kwAppId.isEmpty())
                kwAppId = GlobalApp.getInstance().getString(R.string.kw_appid);
            String baiduAppId = AdManager.getAppKeyForAd("BAI_DU");
            if(baiduAppId.isEmpty()) {
                baiduAppId = ctx.getString(R.string.baidu_appid);
            }

            String gdtKey = AdManager.getAppKeyForAd("GDT");
            String gdtAppId = gdtKey.isEmpty() ? ctx.getString(R.string.gdt_app_id) : gdtKey;

            String gdtSDKKey = AdManager.getAppKeyForAd("GDT_SDK");
            String gdtSDKAppId = gdtSDKKey.isEmpty() ? ctx.getString(R.string.gdt_app_id) : gdtSDKKey;

            String meituAppId = AdManager.getAppKeyForAd("MEI_TU");
            if(meituAppId.isEmpty()) {
                meituAppId = GlobalApp.getInstance().getString(R.string.meitu_appid);
            }
            String sougouAppId = AdManager.getAppKeyForAd("SOU_GOU");
            if(sougouAppId.isEmpty()) {
                sougouAppId = GlobalApp.getInstance().getString(R.string.sg_app_id);
            }

            String vivoAppId = AdManager.getAppKeyForAd("VIVO_SDK");
            if(vivoAppId.isEmpty()) {
                vivoAppId = GlobalApp.getInstance().getString(R.string.vivo_appid);
            }

            String iqyAppId = AdManager.getAppKeyForAd("IQIYI");
            if(iqyAppId.isEmpty()) {
                iqyAppId = GlobalApp.getInstance().getString(R.string.iqiyi_appid);
            }
            // Argument order for "IQIYI": app id, app name, device id.
            params.put("IQIYI", new String[]{iqyAppId, ctx.getString(com.cysanor.mt.R.string.app_name), NetworkUtils.getDeviceId()});
            params.put("KW", new String[]{kwAppId});
            // The "MEI_TU" id is expected as two parts joined by an underscore; for example, "a_b"
            // splits into {"a", "b"}.
            String[] mtAppId = meituAppId.split("_");
            params.put("BAI_DU", new String[]{baiduAppId});
            params.put("GDT", new String[]{gdtAppId});
            params.put("GDT_SDK", new String[]{gdtSDKAppId});
            params.put("VIVO", new String[]{vivoAppId});

            // "IFLYTEK" is added with a null value, so only the key is passed and it carries no
            // arguments.
            params.put("IFLYTEK", null);
            params.put("SOUGOU", new String[]{sougouAppId, NetworkUtils.getDeviceId()});
            params.put("ZHONG_GUAN", new String[]{ctx.getString(com.cysanor.mt.R.string.app_name)});
            params.put("TT", new String[]{ttAppKey, ctx.getString(com.cysanor.mt.R.string.app_name)});
            // "MEI_TU" is added only when the split yields exactly two parts; on this path the
            // download URL is empty and the version is "1".
            if(mtAppId.length == 2)
                params.put("MEI_TU", new String[]{mtAppId[0], mtAppId[1],"","1"});
        }else{
            // Each network from here on is enabled when its entry is missing or has enabled equal
            // to 1; any other value leaves it out of params.
            if (null == ads.get("TT") || ((null != ads.get("TT") && ads.get("TT").getEnabled() == 1))) {
                registerTtAdManagers(ctx);
                String ttAppKey = AdManager.getAppKeyForAd("TT_SDK");
                if(ttAppKey.isEmpty()){
                    ttAppKey = ctx.getString(R.string.ttsdk_app_id);
                }
                params.put("TT", new String[]{ttAppKey, ctx.getString(com.cysanor.mt.R.string.app_name)});
            }

            if (null == ads.get("ADX") || ((null != ads.get("ADX") && ads.get("ADX").getEnabled() == 1))) {
                initAdx();
            }

            // "BAI_DU" goes into params when either the "BAI_DU" entry or the "BD" entry is
            // enabled; both cases read the same "BAI_DU" key.
            boolean baiDu = (null == ads.get("BAI_DU") || ((null != ads.get("BAI_DU") && ads.get("BAI_DU").getEnabled() == 1)));
            boolean bd = (null == ads.get("BD") || ((null != ads.get("BD") && ads.get("BD").getEnabled() == 1)));
            if(baiDu || bd){
                String baiduAppId = AdManager.getAppKeyForAd("BAI_DU");
                if(baiduAppId.isEmpty()){
                    baiduAppId = ctx.getString(R.string.baidu_appid);
                }
                params.put("BAI_DU", new String[]{baiduAppId});
            }
            // The config key "KDXF" controls the params key "IFLYTEK".
            if (null == ads.get("KDXF") || ((null != ads.get("KDXF") && ads.get("KDXF").getEnabled() == 1))) {
                params.put("IFLYTEK", null);
            }

            // The config key "KW" reads its app id from the "KW_SDK_DRAW" key.
            if (null == ads.get("KW") || ((null != ads.get("KW") && ads.get("KW").getEnabled() == 1))) {
                String appId = AdManager.getAppKeyForAd("KW_SDK_DRAW");
                if (appId.isEmpty())
                    appId = GlobalApp.getInstance().getString(R.string.kw_appid);
                params.put("KW", new String[]{appId});
            }
            if (null == ads.get("SOU_GOU") || ((null != ads.get("SOU_GOU") && ads.get("SOU_GOU").getEnabled() == 1))) {
                String sgAppId = AdManager.getAppKeyForAd("SOU_GOU");
                if(sgAppId.isEmpty()) {
                    sgAppId = GlobalApp.getInstance().getString(R.string.sg_app_id);
                }
                params.put("SOUGOU",new String[]{sgAppId, NetworkUtils.getDeviceId()});
            }
            if (null == ads.get("IQIYI") || ((null != ads.get("IQIYI") && ads.get("IQIYI").getEnabled() == 1))) {
                String iqyAppId = AdManager.getAppKeyForAd("IQIYI");
                if(iqyAppId.isEmpty()){
                    iqyAppId = GlobalApp.getInstance().getString(R.string.iqiyi_appid);
                }
                params.put("IQIYI", new String[]{iqyAppId, ctx.getString(com.cysanor.mt.R.string.app_name), NetworkUtils.getDeviceId()});
            }
            if (null == ads.get("ZHONG_GUAN") || ((null != ads.get("ZHONG_GUAN") && ads.get("ZHONG_GUAN").getEnabled() == 1))) {
                params.put("ZHONG_GUAN", new String[]{ctx.getString(com.cysanor.mt.R.string.app_name)});
            }

            if(null == ads.get("GDT") || ((null != ads.get("GDT") && ads.get("GDT").getEnabled() == 1))) {
                String gdtKey = AdManager.getAppKeyForAd("GDT");
                String gdtAppId = gdtKey.isEmpty() ? GlobalApp.getInstance().getString(R.string.gdt_app_id) : gdtKey;
                params.put("GDT", new String[]{gdtAppId});
            }

            if(null == ads.get("GDT_SDK") || ((null != ads.get("GDT_SDK") && ads.get("GDT_SDK").getEnabled() == 1))) {
                String gdtSDKKey = AdManager.getAppKeyForAd("GDT_SDK");
                String gdtSDKAppId = gdtSDKKey.isEmpty() ? GlobalApp.getInstance().getString(R.string.gdt_app_id) : gdtSDKKey;
                params.put("GDT_SDK", new String[]{gdtSDKAppId});
            }
            if (null == ads.get("MEI_TU") || ((null != ads.get("MEI_TU") && ads.get("MEI_TU").getEnabled() == 1))) {
                String meituAppId = AdManager.getAppKeyForAd("MEI_TU");
                if(meituAppId.isEmpty()) {
                    meituAppId = GlobalApp.getInstance().getString(R.string.meitu_appid);
                }
                // The version code and download URL come from the "MEI_TU" bean when it exists; a
                // missing bean keeps the defaults of 1 and an empty string.
                String[] meiTuNumber  = meituAppId.split("_");
                InitAdBean adBean = ads.get("MEI_TU");
                int versonCode = 1;
                String downUrl = "";
                if(null != adBean){
                    versonCode = adBean.getVersionCode();
                    downUrl = adBean.getDownloadUrl();
                }
                if (meiTuNumber.length == 2) {
                    params.put("MEI_TU", new String[]{meiTuNumber[0], meiTuNumber[1], downUrl, String.valueOf(versonCode)});
                }
            } else {
                // A disabled "MEI_TU" entry causes the path at GlobalConstants.MEI_TU_PATH to be
                // deleted.
                FileUtils.delete(GlobalConstants.MEI_TU_PATH);
            }

            // The config key "VIVO" reads its app id from the "VIVO_SDK" key.
            if(null == ads.get("VIVO") || ((null != ads.get("VIVO") && ads.get("VIVO").getEnabled() == 1))) {
                String vivoAppid = AdManager.getAppKeyForAd("VIVO_SDK");
                if(vivoAppid.isEmpty())
                    vivoAppid = GlobalApp.getInstance().getString(R.string.vivo_appid);
                params.put("VIVO", new String[]{vivoAppid});
            }
        }
        // With no stored "UserTrust" value, the same params go to an AdInitTask run on a new
        // thread; otherwise UnionAdSdk is initialized on the caller's thread.
        String token = PreferenceUtils.getInstance().getString("UserTrust");
        if (TextUtils.isEmpty(token)) {
            new Thread(new AdInitTask(this, ctx, params)).start();
        } else {
            UnionAdSdk.AdConfigBuilder builder = new UnionAdSdk.AdConfigBuilder()
                    .setDebug(true)
                    .setContext(ctx)
                    .setSdkParams(params);
            UnionAdSdk.init(builder.build());
        }
        setWebViewDataSuffix(ctx, "com.xiadu.book");
    }

    /**
     * Creates four "TT" render classes by name through reflection and registers each one under its
     * class name. All four share one try block, so once one class is missing or cannot be
     * instantiated, the trace is printed and the registrations after it are skipped.
     */
    private void registerTtAdManagers(Context context) {
        // 注册穿山甲代理相关操作
        try {
            TtAdManagerRender ttAdManagerRender = (TtAdManagerRender) Class.forName("com.advert.ttadsdk.TTAdManager").newInstance();
            GlobalApp.getInstance().registerManager("com.advert.ttadsdk.TTAdManager", ttAdManagerRender);
            //注册视频代理
            TtVideoAdManagerRender ttVideoAdManagerRender = (TtVideoAdManagerRender) Class.forName("com.advert.ttadsdk.TTVideoAdManager").newInstance();
            GlobalApp.getInstance().registerManager("com.advert.ttadsdk.TTVideoAdManager", ttVideoAdManagerRender);

            //注册信息流广告代理
            AdViewRenderer feedsRenderer = (AdViewRenderer) Class.forName("com.advert.ttadsdk.TTFeedsAdManager").newInstance();
            GlobalApp.getInstance().registerManager("com.advert.ttadsdk.TTFeedsAdManager", feedsRenderer);

            TtExpressAdManagerRender expressAdManagerRender = (TtExpressAdManagerRender) Class.forName("com.advert.ttadsdk.TTExpressAdManager").newInstance();
            GlobalApp.getInstance().registerManager("com.advert.ttadsdk.TTExpressAdManager", expressAdManagerRender);
        }  catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the underscore only when the id splits into exactly two parts: "x_y"
     * gives "y", while "x", "x_y_z" and "x_" give "" ("x_" splits into {"x"} because trailing
     * empty strings are dropped).
     */
    private String getSecondPart(String id) {
        String[] split = id.split("_");
        if (split.length == 2) {
            return split[1];
        }
        return "";
    }


}
