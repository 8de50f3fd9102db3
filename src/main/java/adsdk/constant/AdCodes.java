package adsdk.constant;

/**
 *  广告常量
 */
public interface AdCodes {

    /**
     * Suffix numbers do not follow values: EVENT_CODE_4 is 6 and EVENT_CODE_6 is 4, so compare
     * codes by value, not by name.
     */
    interface EventCodes {

        long EVENT_CODE_1 = 1;   // 点击
        long EVENT_CODE_2 = 2;   // 曝光
        long EVENT_CODE_3 = 3;   // 服务器下发
        long EVENT_CODE_4 = 6;   // 获取
        long EVENT_CODE_5 = 7;   // 超时
        long EVENT_CODE_6 = 4;   // 出价
        long EVENT_CODE_7 = 5;   // 获胜
        long EVENT_CODE_8 = 8;   // 透传投放位id
    }

    interface TypeCodes {
        long TYPE_CODE_1 = 1;
        long TYPE_CODE_2 = 2;
        long TYPE_CODE_3 = 3;
    }

    interface InitCodes{
        /**
         * Each group uses its own run of consecutive values, so a new entry takes the next free
         * value of its group.
         */
        long INIT_CODE_1 = 257;   // 呱呱
        long INIT_CODE_2 = 258;   // 讯飞
        long INIT_CODE_3 = 259;   // 广点通

    }

    interface FeedCodes {
        long FEED_CODE_1 = 513;   // 呱呱信息流
        long FEED_CODE_2 = 514;   // 讯飞信息流
        long FEED_CODE_3 = 515;   // 广点通信息流
        long FEED_CODE_4 = 516;   // 头条信息流
        long FEED_CODE_5 = 517;   // 搜狗信息流
        long FEED_CODE_6 = 518;   // 魅图信息流
        long FEED_CODE_7 = 519;   // 快手信息流
    }

    interface ChannelCodes {
        long CHANNEL_CODE_1 = 769;    //三屏
        /**
         * Lies outside the 769 to 775 run used by the rest of this group.
         */
        long CHANNEL_CODE_2 = 12305;  //一键分享
        long CHANNEL_CODE_3 = 770;    //呱呱  :聚合
        long CHANNEL_CODE_4 = 771;    //讯飞  :聚合
        long CHANNEL_CODE_5 = 772;    //广点通 :聚合
        long CHANNEL_CODE_6 = 773;    //头条  :聚合
        long CHANNEL_CODE_7 = 774;    //搜狗  :聚合
        long CHANNEL_CODE_8 = 775;    //快手  :聚合
    }

    interface BannerCodes {
        long BANNER_CODE_1 = 1025;   // 呱呱
        long BANNER_CODE_2 = 1026;   // 讯飞
        long BANNER_CODE_3 = 1027;   // 快手
    }

    interface InterstitialCodes {
        long INTERSTITIAL_CODE_1 = 1281;   // 呱呱
        long INTERSTITIAL_CODE_2 = 1282;   // 讯飞
        long INTERSTITIAL_CODE_3 = 1283;   // 快手
    }

    interface RewardCodes {
        long REWARD_CODE_1 = 1537;  // 科大讯飞
        long REWARD_CODE_2 = 1538;  // 广点通
        long REWARD_CODE_3 = 1539;  // 广告联盟
        long REWARD_CODE_4 = 1540;  // 穿山甲

    }

    interface NativeCodes {
        long NATIVE_CODE_1 = 1793;  // 呱呱
        long NATIVE_CODE_2 = 1794;  // 讯飞
        long NATIVE_CODE_3 = 1795;  // 广点通
        long NATIVE_CODE_4 = 1796;  // 广告联盟
        long NATIVE_CODE_5 = 1797;  // 快手

    }

    interface FullScreenCodes {
        long FULLSCREEN_CODE_1 = 2049;  // 广告联盟
        long FULLSCREEN_CODE_2 = 2050;  // 头条
        long FULLSCREEN_CODE_3 = 2051;  // 广点通
    }

    interface SplashCodes {
        long SPLASH_CODE_1 = 2305;  // 呱呱
        long SPLASH_CODE_2 = 2306;  // 讯飞
        long SPLASH_CODE_3 = 2307;  // 广点通
    }

    //广告平台名称定义
    interface PlatformNames {
        /**
         * These strings are the keys matched exactly by SdkInitializer.initAll and AdRegistry. ADX
         * and LB are handled by neither; GDT_SDK is only initialized, never registered as a
         * loader.
         */
        String PLATFORM_KW = "KW";    //快手
        String PLATFORM_IFLYTEK = "IFLYTEK"; //讯飞
        String PLATFORM_TT = "TT";    //头条
        String PLATFORM_ADX = "ADX";    //广告联盟
        String PLATFORM_LB = "LB";    //广告联盟
        String PLATFORM_BAIDU = "BAI_DU";  //百度
        String PLATFORM_GDT = "GDT";   //广点通
        /**
         * Routes to the same initializer as PLATFORM_GDT.
         */
        String PLATFORM_GDT_SDK = "GDT_SDK";   //广点通
        String PLATFORM_MEITU = "MEI_TU";  //魅图
        String PLATFORM_SOUGOU = "SOUGOU"; //搜狗
        String PLATFORM_VIVO = "VIVO"; //vivo
        String PLATFORM_HUAWEI = "HUAWEI"; //华为
        String PLATFORM_IQIYI = "IQIYI"; //爱奇艺
        String PLATFORM_ZHONGGUAN = "ZHONG_GUAN"; //中关
    }
}
