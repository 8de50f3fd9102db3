/*
 * Maps string ids to endpoint addresses, each a base host plus a path, and resolves every id from
 * one of two concurrent tables. The static table is built in code from UrlManager hosts and
 * build-flavour checks. The dynamic table is filled from a JSON file saved by an earlier run and
 * from the list the server returns to requestInterfaceList. A lookup takes the dynamic entry when
 * both its parts are non-empty and otherwise the static one. loadLocalInterfaceList must run
 * before lookups because it fills the static table, and the nested InterfaceUrls class gives each
 * used id a named accessor.
 */
package com.ixneren.readerapi.network;

import android.text.TextUtils;

import com.ixneren.dbservice.Exception.ErrorMsgException;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.BaseBean;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;
import com.google.gson.reflect.TypeToken;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;

import ad.internal.HttpRequests;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A singleton whose only state is the two concurrent maps, so lookups on request threads can
 * overlap with the file load and with the network callback writing server entries.
 */
public final class DynamicUrlManager {
    private static final String LOG_TAG = "DynamicUrlManager";
    /**
     * Attached to the interface-list request so that a later call can cancel a pending one by this
     * tag before it sends a new one.
     */
    private static final String INTERFACE_LIST_TAG = "TAG_GET_INTERFACE_LIST";

    /**
     * The merged dynamic table is written here as JSON and read back at startup; package-private,
     * so other classes in this package can reach the same path.
     */
    static final String INTERFACE_CONFIG_PATH = GlobalConstants.CONFIG_DIR + "/interfaces_config.conf";

    /**
     * Server-provided entries keyed by the same string ids as the static table;
     * getInterfaceAddress checks it first. This class only adds or replaces entries here and never
     * removes them, so an id stays overridden until a later list replaces it.
     */
    private final ConcurrentHashMap<String, InterfaceAddressBean> dynamicAddresses = new ConcurrentHashMap<>();
    /**
     * The built-in fallback table. It stays empty until initStaticAddresses runs, so before
     * loadLocalInterfaceList a lookup of an id with no dynamic entry returns null.
     */
    private final ConcurrentHashMap<String, InterfaceAddressBean> staticAddresses = new ConcurrentHashMap<>();
    /**
     * Created eagerly when the class is initialised; the constructor does no work, so both tables
     * start out empty.
     */
    private static final DynamicUrlManager INSTANCE = new DynamicUrlManager();

    private static final boolean DEBUG_ENABLED = false;

    private DynamicUrlManager() {

    }

    public static DynamicUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Chooses the reading-service host by build flavour. Release and beta share one host that is
     * passed through UrlManager.host, while QA builds and all remaining builds get fixed literal
     * hosts. Each branch assigns readUrl, so the initial empty string is never returned.
     */
    private String getReadBookServiceUrl() {
        String readUrl = "";
        if (GlobalApp.getInstance().isRelease() || GlobalApp.getInstance().isBeta()) {
            readUrl = UrlManager.host("http://reading-service.example");
        } else {
            if (GlobalApp.getInstance().isQa()) {
                readUrl = "http://reading-service-qa.example";
            } else {
                readUrl = "http://reading-service-dev.example";
            }
        }
        return readUrl;
    }

    /**
     * Chooses the H5 host from two inputs, the build flavour and the application package name.
     * Only three package names are recognised, and any other package yields an empty string, which
     * leaves entry 139 with an empty domain.
     */
    private String getH5BaseUrl() {
        String packageName = GlobalApp.getInstance().getPackageName();
        if (GlobalApp.getInstance().isRelease()) {
            if (TextUtils.equals("com.mfyueduqi.book", packageName)) {
                return "http://h5-reader-one.example";
            } else if (TextUtils.equals("com.mianfeizs.book", packageName)) {
                return "http://h5-reader-two.example";
            } else if (TextUtils.equals("com.xiadu.book", packageName)) {
                // This release case is the only H5 host that goes through UrlManager.host; every
                // other branch returns a literal.
                return UrlManager.host("http://h5-reader-three-new.example");
            } else {
                return "";
            }
        } else if (GlobalApp.getInstance().isBeta()) {
            if (TextUtils.equals("com.mfyueduqi.book", packageName)) {
                return "http://h5-reader-one.example";
            } else if (TextUtils.equals("com.mianfeizs.book", packageName)) {
                return "http://h5-reader-two.example";
            } else if (TextUtils.equals("com.xiadu.book", packageName)) {
                return "http://h5-reader-three.example";
            }
        } else {
            // Builds that are neither release nor beta are split here: QA builds get the QA hosts,
            // and every other build gets the dev hosts.
            if (GlobalApp.getInstance().isQa()) {
                if (TextUtils.equals("com.mfyueduqi.book", packageName)) {
                    return "http://h5-reader-one-qa.example";
                } else if (TextUtils.equals("com.mianfeizs.book", packageName)) {
                    return "http://h5-reader-two-qa.example";
                } else if (TextUtils.equals("com.xiadu.book", packageName)) {
                    return "http://h5-reader-three-qa.example";
                } else {
                    return "";
                }
            } else {
                if (TextUtils.equals("com.mfyueduqi.book", packageName)) {
                    return "http://h5-reader-one-dev.example";
                } else if (TextUtils.equals("com.mianfeizs.book", packageName)) {
                    return "http://h5-reader-two-dev.example";
                } else if (TextUtils.equals("com.xiadu.book", packageName)) {
                    return "http://h5-reader-three-dev.example";
                } else {
                    return "";
                }
            }
        }
        // Reached only from the beta branch when the package name matches none of the three; every
        // other branch returns before this line.
        return "";
    }

    /**
     * Follows the same flavour split as getReadBookServiceUrl: release and beta go through
     * UrlManager.host, while QA and all other builds use fixed literals.
     */
    private String getPayCenterServiceUrl() {
        String readUrl = "";
        if (GlobalApp.getInstance().isRelease() || GlobalApp.getInstance().isBeta()) {
            readUrl = UrlManager.host("http://payment-service.example");
        } else {
            if (GlobalApp.getInstance().isQa()) {
                readUrl = "http://payment-service-qa.example";
            } else {
                readUrl = "http://payment-service-dev.example";
            }
        }
        return readUrl;
    }

    /**
     * 默认为域名
     **/
    private void initStaticAddresses() {
        // These hosts are read once into locals and reused below. Entries further down that call a
        // UrlManager getter inline read it separately at the moment of their own put.
        String domainName = UrlManager.getMainHttpsUrl();
        String cdnDomainName = UrlManager.getmMainHttpsCDN();
        String s3DomainName = UrlManager.getmMainHttpsS3();
        String mianfeiDomainName = UrlManager.getmMainUrl1();
        String adUrl = UrlManager.getAdUrl();
        String swaggerUrl = UrlManager.getmSwaggerMainHttpUrl();
        String swaggerTemUrl = UrlManager.getmSwaggerTemplateUrl();
        String voiceDomainName = UrlManager.getmVoiceMainUrl();
        String cloudShelfUrl = UrlManager.getmCloudShelfUrl();
        String payResultUrl = UrlManager.getmPayResultUrl();
        String volumeCdnCheckUrl = UrlManager.getVolumeCdnCheckUrl();
        String boardListUrl = UrlManager.getBoardUrl();
        String bookCommentUrl = UrlManager.getCommentUrl();

        // Each key is the string id used by the server list and by InterfaceUrls. toString joins
        // host and path with no separator, so every path in this table begins with a slash, except
        // id 139.
        staticAddresses.put("1", new InterfaceAddressBean(domainName, "/book/bookBlack/list"));
        staticAddresses.put("2", new InterfaceAddressBean(domainName, "/book/manage"));
        staticAddresses.put("3", new InterfaceAddressBean(domainName, "/book/manage/delete"));
        staticAddresses.put("4", new InterfaceAddressBean(domainName, "/cx/book/recommend"));
        staticAddresses.put("5", new InterfaceAddressBean(domainName, "/cx/share/bookinfo"));
        // No id 6 is put between 5 and 7, so without a server entry that id resolves to null. Ids
        // 129 and 190 are skipped in the same way further down.
        staticAddresses.put("7", new InterfaceAddressBean(domainName, "/cx/event"));
        staticAddresses.put("8", new InterfaceAddressBean(domainName, "/cx/newUserIgnoreChannel"));
        staticAddresses.put("9", new InterfaceAddressBean(domainName, "/cx/springFestival"));
        staticAddresses.put("10", new InterfaceAddressBean(domainName, "/cx/getUserRecord"));
        staticAddresses.put("11", new InterfaceAddressBean(domainName, "/cx/checklock"));
        // Ids 12 through 15 use the separate comment host rather than the main domain, as do 148,
        // 175 and 196 later.
        staticAddresses.put("12", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/list"));
        staticAddresses.put("13", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/add"));
        staticAddresses.put("14", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/thumbup"));
        staticAddresses.put("15", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/thumbup/cancel"));
        staticAddresses.put("16", new InterfaceAddressBean(domainName, "/cx/new/indexys"));
        staticAddresses.put("17", new InterfaceAddressBean(domainName, "/cx/change/books"));
        staticAddresses.put("18", new InterfaceAddressBean(domainName, "/cx/indexys/banner"));
        staticAddresses.put("19", new InterfaceAddressBean(domainName, "/cx/refreshbd"));
        staticAddresses.put("20", new InterfaceAddressBean(domainName, "/cx/indexys"));
        staticAddresses.put("21", new InterfaceAddressBean(domainName, "/cx/exchange"));
        staticAddresses.put("22", new InterfaceAddressBean(domainName, "/cx/morebdbooks"));
        staticAddresses.put("23", new InterfaceAddressBean(domainName, "/cx/searchMorebdbooks"));
        staticAddresses.put("24", new InterfaceAddressBean(domainName, "/cx/bookDetailYS"));
        staticAddresses.put("25", new InterfaceAddressBean(domainName, "/cx/searchassociationwords"));
        staticAddresses.put("26", new InterfaceAddressBean(domainName, "/cx/search"));
        staticAddresses.put("27", new InterfaceAddressBean(domainName, "/cx/searchbooks"));
        staticAddresses.put("28", new InterfaceAddressBean(domainName, "/cx/getAdv"));

        staticAddresses.put("29", new InterfaceAddressBean(domainName, "/cx/integral/earnList"));
        staticAddresses.put("30", new InterfaceAddressBean(domainName, "/cx/integral/conversionList"));
        staticAddresses.put("31", new InterfaceAddressBean(domainName, "/cx/integral/subsidyList"));
        staticAddresses.put("32", new InterfaceAddressBean(domainName, "/cx/integral/task/pineCone/callback"));
        staticAddresses.put("33", new InterfaceAddressBean(domainName, "/cx/intShop/subSidyMessage"));
        staticAddresses.put("34", new InterfaceAddressBean(domainName, "/cx/intShop/inseartPresent"));
        // Ids 35 and 45 register the same host and path, so both resolve to the same URL unless
        // the server overrides one of them.
        staticAddresses.put("35", new InterfaceAddressBean(domainName, "/cx/itf/regUser"));
        staticAddresses.put("36", new InterfaceAddressBean(domainName, "/cx/intShop/changeVirtualCard"));
        staticAddresses.put("37", new InterfaceAddressBean(domainName, "/cx/intShop/duibaCreditAdd"));
        staticAddresses.put("38", new InterfaceAddressBean(domainName, "/cx/intShop/taskSynchro"));
        staticAddresses.put("39", new InterfaceAddressBean(domainName, "/cx/intShop/virtualConsume"));
        staticAddresses.put("40", new InterfaceAddressBean(domainName, "/cx/vip/order/status"));


        staticAddresses.put("41", new InterfaceAddressBean(domainName, "/cx/itf/lbsbd"));
        staticAddresses.put("42", new InterfaceAddressBean(domainName, "/cx/itf/lbsbdByUid"));
        staticAddresses.put("43", new InterfaceAddressBean(domainName, "/cx/itf/addLbsUser"));
        staticAddresses.put("44", new InterfaceAddressBean(domainName, "/cx/itf/delLbsUser"));
        staticAddresses.put("45", new InterfaceAddressBean(domainName, "/cx/itf/regUser"));
        staticAddresses.put("46", new InterfaceAddressBean(domainName, "/cx/itf/mySidebar"));
        staticAddresses.put("47", new InterfaceAddressBean(domainName, "/cx/itf/regUserByHttps"));
        staticAddresses.put("48", new InterfaceAddressBean(domainName, "/cx/itf/updateBirthDay"));
        staticAddresses.put("49", new InterfaceAddressBean(domainName, "/cx/itf/uploadIcon"));
        staticAddresses.put("50", new InterfaceAddressBean(domainName, "/cx/itf/uploadIconIOS"));

        staticAddresses.put("51", new InterfaceAddressBean(domainName, "/cx/itf/myRed"));
        staticAddresses.put("52", new InterfaceAddressBean(domainName, "/cx/itf/checkBookIntegral"));
        staticAddresses.put("53", new InterfaceAddressBean(domainName, "/cx/itf/listEarnIntegral"));
        // Static entry for id 54 is a route named with a _test suffix on the same main domain as
        // the entries around it; it is registered like any other id.
        staticAddresses.put("54", new InterfaceAddressBean(domainName, "/cx/itf/listEarnIntegral_test"));
        staticAddresses.put("55", new InterfaceAddressBean(domainName, "/cx/itf/listEarnIntegralByHd"));
        staticAddresses.put("56", new InterfaceAddressBean(domainName, "/cx/itf/addIntegral"));
        staticAddresses.put("57", new InterfaceAddressBean(domainName, "/cx/itf/addIntegral2"));
        staticAddresses.put("58", new InterfaceAddressBean(domainName, "/cx/itf/clickAdLog"));
        staticAddresses.put("59", new InterfaceAddressBean(domainName, "/cx/itf/delEarnData"));
        staticAddresses.put("60", new InterfaceAddressBean(domainName, "/cx/itf/list_sdk_info"));

        staticAddresses.put("61", new InterfaceAddressBean(domainName, "/cx/itf/getExChangeBookInfo"));
        staticAddresses.put("62", new InterfaceAddressBean(domainName, "/cx/itf/gtInfo"));
        staticAddresses.put("63", new InterfaceAddressBean(domainName, "/cx/itf/taskInfo"));
        staticAddresses.put("64", new InterfaceAddressBean(domainName, "/cx/itf/drCallBack"));
        staticAddresses.put("65", new InterfaceAddressBean(domainName, "/cx/itf/getRootPathInfo"));
        staticAddresses.put("66", new InterfaceAddressBean(domainName, "/cx/itf/list_user_inte"));

        staticAddresses.put("67", new InterfaceAddressBean(domainName, "/cx/itf/checkVersionUpdate"));
        staticAddresses.put("68", new InterfaceAddressBean(domainName, "/cx/itf/checkVersion"));
        staticAddresses.put("69", new InterfaceAddressBean(domainName, "/cx/itf/finger"));
        staticAddresses.put("70", new InterfaceAddressBean(domainName, "/cx/itf/bookshelflist"));
        staticAddresses.put("71", new InterfaceAddressBean(domainName, "/cx/itf/getvolume"));
        staticAddresses.put("72", new InterfaceAddressBean(domainName, "/cx/itf/isChapterUpdate"));
        staticAddresses.put("73", new InterfaceAddressBean(domainName, "/cx/itf/shelfUpdate"));
        staticAddresses.put("74", new InterfaceAddressBean(domainName, "/cx/itf/packageBookInfo"));
        staticAddresses.put("75", new InterfaceAddressBean(domainName, "/cx/itf/getchapter"));
        staticAddresses.put("76", new InterfaceAddressBean(domainName, "/cx/itf/getChapterContentByCid"));

        staticAddresses.put("77", new InterfaceAddressBean(domainName, "/cx/itf/weChatPay"));
        staticAddresses.put("78", new InterfaceAddressBean(domainName, "/cx/itf/weChatPayCallback"));
        staticAddresses.put("79", new InterfaceAddressBean(domainName, "/cx/itf/giveUserVip"));
        staticAddresses.put("80", new InterfaceAddressBean(domainName, "/cx/itf/userbyinfo"));
        staticAddresses.put("81", new InterfaceAddressBean(domainName, "/cx/itf/updateNickName"));
        staticAddresses.put("82", new InterfaceAddressBean(domainName, "/cx/itf/addVipToCache"));
        staticAddresses.put("83", new InterfaceAddressBean(domainName, "/cx/itf/clearCachePattern"));
        staticAddresses.put("84", new InterfaceAddressBean(domainName, "/cx/itf/getChapterContentPreAndNextChapterIdByCid"));
        staticAddresses.put("85", new InterfaceAddressBean(domainName, "/cx/itf/chapterRead"));
        staticAddresses.put("86", new InterfaceAddressBean(domainName, "/cx/itf/downloadBookDialog"));
        staticAddresses.put("87", new InterfaceAddressBean(domainName, "/cx/itf/downLoadBook"));

        staticAddresses.put("88", new InterfaceAddressBean(domainName, "/cx/phindexys"));
        staticAddresses.put("89", new InterfaceAddressBean(domainName, "/cx/randomXmbdData"));
        staticAddresses.put("90", new InterfaceAddressBean(domainName, "/cx/reading/playback"));
        staticAddresses.put("91", new InterfaceAddressBean(domainName, "/cx/reading/video"));
        staticAddresses.put("92", new InterfaceAddressBean(domainName, "/cx/popup"));
        staticAddresses.put("93", new InterfaceAddressBean(domainName, "/cx/popup/giveUserVip"));
        staticAddresses.put("94", new InterfaceAddressBean(domainName, "/cx/new/rankList"));
        staticAddresses.put("95", new InterfaceAddressBean(domainName, "/cx/new/flindexys"));
        staticAddresses.put("96", new InterfaceAddressBean(domainName, "/cx/new/catelistnew"));

        staticAddresses.put("97", new InterfaceAddressBean(domainName, "/cx/new/phindexys"));
        staticAddresses.put("98", new InterfaceAddressBean(domainName, "/cx/new/catelogue"));
        staticAddresses.put("99", new InterfaceAddressBean(domainName, "/cx/applet/getUserInfo"));
        staticAddresses.put("100", new InterfaceAddressBean(domainName, "/cx/applet/vipMessage"));
        staticAddresses.put("101", new InterfaceAddressBean(domainName, "/cx/applet/user"));
        staticAddresses.put("102", new InterfaceAddressBean(domainName, "/cx/applet/orderInfo"));
        staticAddresses.put("103", new InterfaceAddressBean(domainName, "/cx/user/vipInfo"));


        staticAddresses.put("104", new InterfaceAddressBean(domainName, "/cx/comment/addComment"));
        staticAddresses.put("105", new InterfaceAddressBean(domainName, "/cx/comment/getComments"));
        staticAddresses.put("106", new InterfaceAddressBean(domainName, "/cx/user/login"));


        staticAddresses.put("107", new InterfaceAddressBean(domainName, "/cx/userscore/taskStatus"));
        staticAddresses.put("108", new InterfaceAddressBean(domainName, "/cx/userscore/receiveTaskOrReward"));
        staticAddresses.put("109", new InterfaceAddressBean(domainName, "/cx/userscore/taskStatusUpdate"));
        staticAddresses.put("110", new InterfaceAddressBean(domainName, "/cx/userscore/updateTaskStatus"));
        staticAddresses.put("111", new InterfaceAddressBean(domainName, "/cx/zb/userInfo"));
        staticAddresses.put("112", new InterfaceAddressBean(domainName, "/cx/zb/updateInte"));
        staticAddresses.put("113", new InterfaceAddressBean(domainName, "/cx/zb/getZbAd"));
        staticAddresses.put("114", new InterfaceAddressBean(domainName, "/cx/zb/livelog"));
        staticAddresses.put("115", new InterfaceAddressBean(domainName, "/cx/zb/getUserListByMacImei"));

        staticAddresses.put("116", new InterfaceAddressBean(domainName, "/cx/user/checkNickName"));
        staticAddresses.put("117", new InterfaceAddressBean(domainName, "/cx/user/updateCity"));
        // 118 uses the host from UrlManager.getmMainUrl1, and 119 and 120 use the ad host; 154
        // later shares that ad host with the path /getAds.
        staticAddresses.put("118", new InterfaceAddressBean(mianfeiDomainName, "/adConfigure/getAdConfigure"));
        staticAddresses.put("119", new InterfaceAddressBean(adUrl, "/getAd"));
        staticAddresses.put("120", new InterfaceAddressBean(adUrl, "/pvuvreport"));

        //121---设备换算页码
        staticAddresses.put("121", new InterfaceAddressBean(domainName, "/cx/itf/loadingChapter"));
        //122---按总章数翻页
        staticAddresses.put("122", new InterfaceAddressBean(domainName, "/cx/book/chapterNum"));
        // Ids 123 and 125 through 128 sit on the host from getmSwaggerMainHttpUrl, while 124
        // between them uses the main domain.
        staticAddresses.put("123", new InterfaceAddressBean(swaggerUrl, "/cx/ContendAppList"));// 内容联盟推广列表
        staticAddresses.put("124", new InterfaceAddressBean(domainName, "/cx/searchChange"));
        staticAddresses.put("125", new InterfaceAddressBean(swaggerUrl, "/cx/insertContendAppLog"));
        staticAddresses.put("126", new InterfaceAddressBean(swaggerUrl, "/cx/tasklist"));//收益
        staticAddresses.put("127", new InterfaceAddressBean(swaggerUrl, "/cx/userFinishTask"));//推广
        staticAddresses.put("128", new InterfaceAddressBean(swaggerUrl, "/cx/user/integral"));//收益

        //cdn域名
        staticAddresses.put("130", new InterfaceAddressBean(cdnDomainName, "/cdn"));
        //s3域名
        staticAddresses.put("131", new InterfaceAddressBean(s3DomainName, "/s3"));
        //阅读器页面
        staticAddresses.put("132", new InterfaceAddressBean(domainName, "/cx/itf/chapterReadNew"));
        //手机一键绑定账号
        staticAddresses.put("133", new InterfaceAddressBean(domainName, "/cx/user/oneClickBind"));



        // 134 uses the template host from getmSwaggerTemplateUrl, the same getter that 205 calls
        // inline at the end of this method.
        staticAddresses.put("134", new InterfaceAddressBean(swaggerTemUrl, "/cx/popupInit"));
        //猜你喜欢
        staticAddresses.put("135", new InterfaceAddressBean(voiceDomainName, "/cx/indexysLikeMore"));

        //用户采集的书籍列表
        staticAddresses.put("136", new InterfaceAddressBean(cloudShelfUrl, "/api/v1/bookshelf/getUserSyncRecord"));
        //用户采集书籍
        staticAddresses.put("137", new InterfaceAddressBean(cloudShelfUrl, "/api/v1/bookshelf/syncUserBookshelf"));
        //获取用户采集书籍列表用户采集书籍列表
        staticAddresses.put("138", new InterfaceAddressBean(cloudShelfUrl, "/api/v1/bookshelf/getUserBookshelf"));

        //h5domainName
        String h5Domain = getH5BaseUrl();
        staticAddresses.put("139", new InterfaceAddressBean(h5Domain, "H5"));

        //支付结果status
        staticAddresses.put("140", new InterfaceAddressBean(payResultUrl, "/cx/vip/order/status"));

        //获取cdn那边的目录
        staticAddresses.put("141", new InterfaceAddressBean(volumeCdnCheckUrl, "/cx/itf/getCDNVolume"));

        //获取消息列表
        staticAddresses.put("142", new InterfaceAddressBean(cloudShelfUrl, "/api/v1/message/getPageList"));

        String shence = "http://analytics.example";
        //神策sa
        staticAddresses.put("143", new InterfaceAddressBean(shence, "/sa?project=default"));

        //判断是否可听的接口
        staticAddresses.put("144", new InterfaceAddressBean(volumeCdnCheckUrl, "/cx/book/getListenState"));

        //获取总排行版本
        staticAddresses.put("145", new InterfaceAddressBean(boardListUrl, "/cx/totalRankingPageResult"));

        // The per-flavour hosts are resolved once, while the table is built; later lookups return
        // the stored strings without calling these helpers again.
        String readUrl = getReadBookServiceUrl();
        //获取相关书籍广告
        staticAddresses.put("146", new InterfaceAddressBean(readUrl, "/book/getAdHikeBook"));

        //支付中心获取vip状态
        String payCenterUrl = getPayCenterServiceUrl();
        // 147 reuses the path of 103 on the payment host, so the two ids differ only in their
        // domain. 40 and 140 share a path on two different hosts in the same way.
        staticAddresses.put("147", new InterfaceAddressBean(payCenterUrl, "/cx/user/vipInfo"));

        //评论数量接口
        staticAddresses.put("148", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/count"));

        //获取用户喜好
        staticAddresses.put("149", new InterfaceAddressBean(boardListUrl, "/userpreference/getUserPreference"));

        //更新用户喜好
        staticAddresses.put("150", new InterfaceAddressBean(boardListUrl, "/userpreference/updateUserPreference"));

        //详情页更多信息接口
        staticAddresses.put("151", new InterfaceAddressBean(domainName, "/cx/book/lastAndAuthorRecommend"));

        //相关推荐接口
        staticAddresses.put("152", new InterfaceAddressBean(boardListUrl, "/recommand/getBookByBookId"));

        //相关视频接口
        staticAddresses.put("153", new InterfaceAddressBean(boardListUrl, "/bookVideo/getBookVideoList"));
        //激励广告数据接口
        staticAddresses.put("154", new InterfaceAddressBean(adUrl, "/getAds"));

        //获取金额配置列表
        staticAddresses.put("155", new InterfaceAddressBean(UrlManager.getWiMainUrl(), "/cx/withdrawDeposit/configList"));

        //绑定微信接口
        staticAddresses.put("156", new InterfaceAddressBean(payResultUrl, "/user/bind/wechat"));

        //提现接口
        staticAddresses.put("157", new InterfaceAddressBean(UrlManager.getWiMainUrl(), "/cx/withdrawDeposit/placeOrder"));

        //提现列表
        staticAddresses.put("158", new InterfaceAddressBean(UrlManager.getWiMainUrl(), "/cx/withdrawDeposit/historyList"));

        //获取金币记录
        staticAddresses.put("159", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user-coin/getRecords"));

        //获取今日收益
        staticAddresses.put("160", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user-coin/getTodayIncomeCoin"));

        //领取任务奖励
        staticAddresses.put("161", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/user/finish/task"));

        //领取红包奖励
        staticAddresses.put("162", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/welfare/award"));

        //获取用户任务列表
        staticAddresses.put("163", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/user/tasklist"));

        //福利中心活动列表
        staticAddresses.put("164", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/welfare/activitylist"));

        //获取总金币
        staticAddresses.put("165", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user-coin/getTotalCoin"));

        //获取签到详情
        staticAddresses.put("166", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/signin/getDetailsView"));

        //获取签到首页view
        staticAddresses.put("167", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/signin/getHomeView"));

        //获取补签view
        staticAddresses.put("168", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/signin/getSupplementSignView"));

        //查询签到提示
        staticAddresses.put("169", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user-extend/getSignTip"));

        //设置签到提示
        staticAddresses.put("170", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user-extend/setSignTip"));

        //签到
        staticAddresses.put("171", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/signin/click"));

        //激励广告发放金币
        staticAddresses.put("172", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/getAdViode/reward"));

        //连续七天签到奖励
        staticAddresses.put("173", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/reward/getContinuitySignInReward"));

        //绑定微信V2
        staticAddresses.put("174", new InterfaceAddressBean(payResultUrl, "/user/bindWechat"));

        //获取评论列表V2
        staticAddresses.put("175", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/list2"));

        //获取异人堂全部标签
        staticAddresses.put("176", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/tag/getAllTags"));
        //获取异人堂标签下书籍
        staticAddresses.put("177", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/tag/getTagBooks"));
        //福利中心首页tag列表
        staticAddresses.put("178", new InterfaceAddressBean(UrlManager.getBoardUrl(), "/cx/index/tagList"));
        //福利中心首页tag内容
        staticAddresses.put("179", new InterfaceAddressBean(UrlManager.getBoardUrl(), "/cx/index/tagContent"));
        //相关推荐接口
        staticAddresses.put("180", new InterfaceAddressBean(boardListUrl, "/recommand/getRecommandBooksByBookId"));
        //用户今日是否签到
        staticAddresses.put("181", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/signin/todaySignIn"));
        //获取用户浮标接口
        staticAddresses.put("182", new InterfaceAddressBean(boardListUrl, "/cx/index/flotatingWindow"));
        // UrlManager.getGoldCoinUrl is called once for each put instead of being cached in a local
        // like the hosts at the top. Ids 159 to 173, 181, 183 to 186 and 192 all take that host.
        staticAddresses.put("183", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user/bookUrgeInfo"));
        staticAddresses.put("184", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user/urgebook"));
        staticAddresses.put("185", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user/drawUrgeBookAward"));
        //直接加金币
        staticAddresses.put("186", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/api/user-coin/addCoin"));

        //离场挽回弹窗书籍设置接口
        staticAddresses.put("187", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/api/backflow/bookList"));

        //书架推荐书籍列表接口
        staticAddresses.put("188", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/api/bookShelf/bookList"));

        //保存用户信息接口
        staticAddresses.put("189", new InterfaceAddressBean(UrlManager.getUserCenterUrl(), "/api/v1/init/saveUserInfo"));
        //用户留存-消息推送
        staticAddresses.put("191", new InterfaceAddressBean(UrlManager.getStayActivityUrl(), "/push/pushMsgToUser"));
        //获取用户任务列表接口（带分组）
        staticAddresses.put("192", new InterfaceAddressBean(UrlManager.getGoldCoinUrl(), "/user/getUserTaskListWithGroup"));
        //异人堂获取话题详细内容
        staticAddresses.put("193", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/topic/details"));
        //异人堂话题点赞
        staticAddresses.put("194", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/topic/giveVote"));
        //话题评论列表
        staticAddresses.put("195", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/topic/getCommentList"));
        // 196 is on the comment host, next to 12 to 15, 148 and 175, and not on the book-stack
        // host used by the topic entries around it.
        staticAddresses.put("196", new InterfaceAddressBean(bookCommentUrl, "/cx/bookComment/count2"));
        //异人堂添加评论
        staticAddresses.put("197", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/topic/addComment"));
        //首页配置接口，新
        staticAddresses.put("198", new InterfaceAddressBean(boardListUrl, "/cx/index/getConfigList"));
        //首页配置展示接口，新
        staticAddresses.put("199", new InterfaceAddressBean(boardListUrl, "/cx/index/getConfigItems"));
        //首页配置界面查看更多接口，新
        staticAddresses.put("200", new InterfaceAddressBean(boardListUrl, "/cx/index/getMore"));
        //获取退出登录是否展示开关
        staticAddresses.put("201", new InterfaceAddressBean(UrlManager.getUserCenterUrl(), "/api/v1/auth/getLogoutSwitch"));
        //退出登录
        staticAddresses.put("202", new InterfaceAddressBean(UrlManager.getUserCenterUrl(), "/api/v1/auth/logout"));
        //首页获取展示配置接口
        staticAddresses.put("203", new InterfaceAddressBean(boardListUrl, "/cx/index/getShowStatus"));
        //话题列表
        staticAddresses.put("204", new InterfaceAddressBean(UrlManager.getBookStackUrl(), "/topic/getList"));
        //福利中心-活动中心-获取配置
        staticAddresses.put("205", new InterfaceAddressBean(UrlManager.getmSwaggerTemplateUrl(), "/cx/activity/getActivity"));
    }

    /**
     * A single endpoint held as a host plus a path. Its no-argument constructor and setters let it
     * be rebuilt from JSON, both from the saved file and from the server list. Lookups return the
     * instance held in the map itself, so calling a setter on a returned bean changes that table
     * entry for every later caller.
     */
    public static final class InterfaceAddressBean implements Serializable {
        private String domainName;
        private String requestAddress;

        public InterfaceAddressBean() {
        }

        public InterfaceAddressBean(String domainName, String requestAddress) {
            this.domainName = domainName;
            this.requestAddress = requestAddress;
        }

        public String getDomainName() {
            return domainName;
        }

        public String getRequestAddress() {
            return requestAddress;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public void setRequestAddress(String requestAddress) {
            this.requestAddress = requestAddress;
        }

        @Override
        public String toString() {
            return domainName + requestAddress;
        }
    }

    /**
     * Fetches the server's id-to-address list and merges it into the dynamic table. It returns
     * early when there is no network or when AdManager reports a last request less than a day ago.
     * Otherwise it cancels any pending request with the same tag and posts. The success callback
     * passes a code-0 body to updateDynamicAddresses.
     */
    public void requestInterfaceList() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // at most one request per day
        try{
            AdManager adManager = AdManager.getInstance();
            // The elapsed time is compared with 24*60*60*1000 = 86,400,000 ms; for example, a last
            // request 3,600,000 ms ago returns here. If reading the time throws, the exception is
            // printed and the request goes ahead.
            if ((System.currentTimeMillis()-adManager.getLastRequestTime()) < (24* 60 * 60 * 1000)){
                Logger.d("getInterfaceList","The request was made today");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // If encoding throws, appName stays empty and the request is still sent with an empty
        // appname parameter.
        String appName = "";
        try {
            appName = URLEncoder.encode("xiadu", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The query string is built by hand and appended to the path, so the POST carries its
        // parameters in the URL. For example, version 1.2.0 gives
        // /interface/list?version=1.2.0&appname= followed by the encoded name.
        String params = "?version=" + GlobalApp.getInstance().getVersionName() + "&appname=" + appName;
        String getInterfaceConfigPath = "/interface/list" + params;
        final String getInterfaceConfigUrl = UrlManager.getInterfaceConfigUrl() + getInterfaceConfigPath;

        // Any earlier request with the same tag is cancelled before the new one is created, so a
        // repeat call replaces the pending fetch instead of adding another.
        HttpRequests.getInstance().cancelTag(INTERFACE_LIST_TAG);
        PostRequest request = HttpRequests.post(getInterfaceConfigUrl);
        request.tag(INTERFACE_LIST_TAG).execute(new JsonCallback<InterfaceBean>() {
            @Override
            public void onSuccess(Response<InterfaceBean> response) {
                InterfaceBean bean = response.body();
                // A null body or any code other than 0 is logged as a failure and leaves both
                // tables untouched. The network type is looked up only for the log line.
                if (bean != null && bean.getCode() == 0) {
                    String type = NetworkUtils.getNetworkType(GlobalApp.getInstance());
                    Logger.e(LOG_TAG, "onResponse" + type);
                    Logger.e(LOG_TAG, "加载动态接口列表成功");
                    updateDynamicAddresses(bean);
                } else {
                    Logger.d(LOG_TAG, "加载动态接口列表失败");
                }
            }
        });
    }

    /**
     * 加载本地的接口列表文件
     */
    public void loadLocalInterfaceList() {
        // Builds the static table first, then overlays entries saved by a previous run onto the
        // dynamic table, so server overrides apply before a fresh list arrives. Calling it again
        // re-puts the static entries and merges the file again without clearing either map.
        initStaticAddresses();
        try {
            // An empty result skips parsing. An ErrorMsgException from here is caught below and
            // logged, and the static table built just above remains in use.
            String json = BookFileUtils.readFile(INTERFACE_CONFIG_PATH, "UTF-8");
            if (!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the generic map type at runtime, so
                // fromJson is told that the values are InterfaceAddressBean objects.
                Type type = new TypeToken<ConcurrentHashMap<String, InterfaceAddressBean>>() {
                }.getType();
                ConcurrentHashMap<String, InterfaceAddressBean> localMap = (ConcurrentHashMap<String, InterfaceAddressBean>) JsonUtils.fromJson(json, type);
                if (localMap != null && !localMap.isEmpty()) {
                    WebViewLog.info(LOG_TAG, "加载本地接口列表文件成功");
                    // Saved entries are added without the per-entry emptiness checks that
                    // updateDynamicAddresses applies. An entry with an empty part is still caught
                    // at lookup, which then returns the static entry instead.
                    dynamicAddresses.putAll(localMap);
                }
            }
        } catch (ErrorMsgException e) {
            WebViewLog.error(LOG_TAG, "加载本地接口列表文件失败: " + e.getMessage());
        }
    }

    /**
     * The write runs on a new plain thread, so the network callback that calls this is not held up
     * by file I/O. Each call starts its own thread.
     */
    private void saveInterfaceList(final String json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookFileUtils.writeFile(INTERFACE_CONFIG_PATH, json, false, "US-ASCII");
            }
        }).start();
    }

    /**
     * Resolves one id. The dynamic entry is used when its domain and path are both non-empty;
     * otherwise the static entry for the same id is returned. When neither map has the id, the
     * result is null.
     */
    private InterfaceAddressBean getInterfaceAddress(String interfaceId) {
        InterfaceAddressBean bean = null;
        if (null != dynamicAddresses.get(interfaceId)) {
            if (dynamicAddresses.get(interfaceId) instanceof InterfaceAddressBean) {
                bean = dynamicAddresses.get(interfaceId);
                // Both parts must be non-empty. For example, a saved dynamic entry with a domain
                // but an empty path gives the static pair for that id instead.
                if (bean == null || TextUtils.isEmpty(bean.getDomainName()) || TextUtils.isEmpty(bean.getRequestAddress())) {
                    bean = staticAddresses.get(interfaceId);
                    WebViewLog.info(LOG_TAG, "dynamic urls is empty, load static urls id: " + interfaceId + " domain: " + bean.getDomainName() + " address: " + bean.getRequestAddress());
                } else {
                    WebViewLog.info(LOG_TAG, "dynamic urls id: " + interfaceId + " domain: " + bean.getDomainName() + " address: " + bean.getRequestAddress());
                }
            } else {
                bean = staticAddresses.get(interfaceId);
            }
        } else {
            bean = staticAddresses.get(interfaceId);
        }
        return bean;
    }

    /**
     * Merges a server list. Each entry with a non-empty id, domain and path adds or replaces the
     * dynamic entry, and other entries are skipped. The whole dynamic table, including entries
     * from the file and from earlier lists, is then serialised and saved. An empty list does
     * neither.
     */
    private void updateDynamicAddresses(InterfaceBean bean) {
        if (bean != null && !bean.getData().isEmpty()) {
            try {
                for (Map.Entry<String, InterfaceAddressBean> entry : bean.getData().entrySet()) {
                    String id = entry.getKey();
                    InterfaceAddressBean address = entry.getValue();
                    if (!TextUtils.isEmpty(id) && address != null && !TextUtils.isEmpty(address.getDomainName()) && !TextUtils.isEmpty(address.getRequestAddress())) {
                        dynamicAddresses.put(id, address);
                    }
                }
                // The table is serialised after the merge so that the file mirrors the full
                // in-memory map. If an exception is thrown during the merge or the serialisation,
                // it is logged and nothing is saved, but entries already put stay in memory.
                String json = JsonUtils.toJson(dynamicAddresses);
                saveInterfaceList(json);
            } catch (Exception e) {
                WebViewLog.error(LOG_TAG, "接口列表保存失败");
            }
        }
    }

    /**
     * The response body of the interface list. The code comes from BaseBean and is checked in
     * onSuccess, and data maps ids to addresses.
     */
    public static final class InterfaceBean extends BaseBean {
        private Map<String, InterfaceAddressBean> data = new HashMap<>();

        public InterfaceBean() {

        }

        public Map<String, InterfaceAddressBean> getData() {
            return data;
        }

        /**
         * Logs the raw text and returns a parsed InterfaceBean; empty or null input returns null
         * without parsing.
         */
        @Override
        public Object parseJson(String json) {
            WebViewLog.debug(LOG_TAG, "InterfaceBean:" + json);
            if (!TextUtils.isEmpty(json)) {
                return JsonUtils.fromJson(json, InterfaceBean.class);
            }
            return null;
        }
    }

    /**
     * Named accessors for getInterfaceAddress. Each one passes a single fixed id and returns the
     * shared bean from the table, or null when neither table holds that id. Several registered
     * ids, such as 1 to 3, have no accessor here.
     */
    static class InterfaceUrls{


        /**
         * Id 143 falls back to the literal analytics host and its query-string path, which are the
         * same in every build flavour.
         */
        public static InterfaceAddressBean getShence(){
            return getInstance().getInterfaceAddress("143");
        }


        /**
         * Id 145 falls back to the board-list host with the total-ranking path.
         */
        public static InterfaceAddressBean getTotalRankingPageResult(){
            return getInstance().getInterfaceAddress("145");
        }

        /**
         * Id 146 falls back to the reading-service host, which getReadBookServiceUrl chose by
         * build flavour.
         */
        public static InterfaceAddressBean getAdHikeBook(){
            return getInstance().getInterfaceAddress("146");
        }

        /**
         * Id 147 falls back to the per-flavour payment host; getUserVipInfo returns the same path
         * on the main domain.
         */
        public static InterfaceAddressBean getPayCenterVipInfo(){
            return getInstance().getInterfaceAddress("147");
        }

        /**
         * Id 148 falls back to the comment host; getBookCommentCount2 returns the count2 path on
         * that same host.
         */
        public static InterfaceAddressBean getCommentCount(){
            return getInstance().getInterfaceAddress("148");
        }

        /**
         * Ids 149 and 150, read and update, share the board-list host and differ only in their
         * paths.
         */
        public static InterfaceAddressBean getUserPreference(){
            return getInstance().getInterfaceAddress("149");
        }

        public static InterfaceAddressBean updateUserPreference(){
            return getInstance().getInterfaceAddress("150");
        }

        public static InterfaceAddressBean getLastAndAuthorRecommend(){
            return getInstance().getInterfaceAddress("151");
        }

        /**
         * Id 152 and getRecommandBooksByBookId (180) are both on the board-list host with
         * different recommendation paths.
         */
        public static InterfaceAddressBean getRecommendByBookId(){
            return getInstance().getInterfaceAddress("152");
        }

        public static InterfaceAddressBean getBookVideoList(){
            return getInstance().getInterfaceAddress("153");
        }

        /**
         * Id 154 is /getAds on the ad host; getAd returns /getAd on that same host.
         */
        public static InterfaceAddressBean getAds(){
            return getInstance().getInterfaceAddress("154");
        }

        /**
         * Ids 155, 157 and 158 fall back to the host from UrlManager.getWiMainUrl.
         */
        public static InterfaceAddressBean getWithdrawConfigList(){
            return getInstance().getInterfaceAddress("155");
        }

        /**
         * Id 156 falls back to the pay-result host; bindWechatV2 (174) is a different path on that
         * host.
         */
        public static InterfaceAddressBean bindWechat(){
            return getInstance().getInterfaceAddress("156");
        }

        public static InterfaceAddressBean placeWithdrawOrder(){
            return getInstance().getInterfaceAddress("157");
        }

        public static InterfaceAddressBean getWithdrawHistoryList(){
            return getInstance().getInterfaceAddress("158");
        }

        /**
         * This id and the accessors through getContinuitySignInReward cover ids 159 to 173, all of
         * which fall back to the gold-coin host.
         */
        public static InterfaceAddressBean getGoldCoinRecords(){
            return getInstance().getInterfaceAddress("159");
        }

        public static InterfaceAddressBean getTodayIncomeCoin(){
            return getInstance().getInterfaceAddress("160");
        }

        public static InterfaceAddressBean finishTask(){
            return getInstance().getInterfaceAddress("161");
        }

        public static InterfaceAddressBean getWelfareAward(){
            return getInstance().getInterfaceAddress("162");
        }

        public static InterfaceAddressBean getUserTaskList(){
            return getInstance().getInterfaceAddress("163");
        }

        public static InterfaceAddressBean getActivityList(){
            return getInstance().getInterfaceAddress("164");
        }

        public static InterfaceAddressBean getTotalCoin(){
            return getInstance().getInterfaceAddress("165");
        }

        public static InterfaceAddressBean getSigninDetails(){
            return getInstance().getInterfaceAddress("166");
        }

        public static InterfaceAddressBean getSigninHome(){
            return getInstance().getInterfaceAddress("167");
        }

        public static InterfaceAddressBean getSupplementSignView(){
            return getInstance().getInterfaceAddress("168");
        }

        public static InterfaceAddressBean getSignTip(){
            return getInstance().getInterfaceAddress("169");
        }

        public static InterfaceAddressBean setSignTip(){
            return getInstance().getInterfaceAddress("170");
        }

        public static InterfaceAddressBean signInClick(){
            return getInstance().getInterfaceAddress("171");
        }

        public static InterfaceAddressBean getAdVideoReward(){
            return getInstance().getInterfaceAddress("172");
        }

        public static InterfaceAddressBean getContinuitySignInReward(){
            return getInstance().getInterfaceAddress("173");
        }

        public static InterfaceAddressBean bindWechatV2(){
            return getInstance().getInterfaceAddress("174");
        }

        /**
         * Id 175 is the list2 path on the comment host, next to the list path of id 12 returned by
         * getBookCommentList.
         */
        public static InterfaceAddressBean getBookCommentList2(){
            return getInstance().getInterfaceAddress("175");
        }

        /**
         * Ids 176 and 177 fall back to the book-stack host.
         */
        public static InterfaceAddressBean getAllTags(){
            return getInstance().getInterfaceAddress("176");
        }

        public static InterfaceAddressBean getTagBooks(){
            return getInstance().getInterfaceAddress("177");
        }

        /**
         * Ids 178 and 179 fall back to the board-list host, which the static table reads again
         * through UrlManager.getBoardUrl.
         */
        public static InterfaceAddressBean getTagList(){
            return getInstance().getInterfaceAddress("178");
        }

        public static InterfaceAddressBean getTagContent(){
            return getInstance().getInterfaceAddress("179");
        }

        public static InterfaceAddressBean getRecommandBooksByBookId(){
            return getInstance().getInterfaceAddress("180");
        }

        public static InterfaceAddressBean getTodaySignIn(){
            return getInstance().getInterfaceAddress("181");
        }

        /**
         * Id 182 falls back to the board-list host.
         */
        public static InterfaceAddressBean getFlotatingWindow(){
            return getInstance().getInterfaceAddress("182");
        }

        /**
         * Ids 183 to 186 fall back to the gold-coin host.
         */
        public static InterfaceAddressBean getBookUrgeInfo(){
            return getInstance().getInterfaceAddress("183");
        }

        public static InterfaceAddressBean urgeBook(){
            return getInstance().getInterfaceAddress("184");
        }

        public static InterfaceAddressBean drawUrgeBookAward(){

            return getInstance().getInterfaceAddress("185");
        }

        public static InterfaceAddressBean addCoin(){
            return getInstance().getInterfaceAddress("186");
        }

        /**
         * Ids 187 and 188 fall back to the book-stack host.
         */
        public static InterfaceAddressBean getBackflowBookList(){
            return getInstance().getInterfaceAddress("187");
        }

        public static InterfaceAddressBean getBookShelfBookList(){
            return getInstance().getInterfaceAddress("188");
        }

        /**
         * Id 189 falls back to the user-center host, as do the logout-related ids 201 and 202.
         */
        public static InterfaceAddressBean saveUserInfo(){
            return getInstance().getInterfaceAddress("189");
        }

        /**
         * Id 191 uses the host from UrlManager.getStayActivityUrl; there is no entry for 190.
         */
        public static InterfaceAddressBean pushMsgToUser(){
            return getInstance().getInterfaceAddress("191");
        }

        public static InterfaceAddressBean getUserTaskListWithGroup(){
            return getInstance().getInterfaceAddress("192");
        }

        /**
         * Topic ids 193 to 195, 197 and 204 fall back to the book-stack host.
         */
        public static InterfaceAddressBean getTopicDetails(){
            return getInstance().getInterfaceAddress("193");
        }

        public static InterfaceAddressBean giveVote(){
            return getInstance().getInterfaceAddress("194");
        }

        public static InterfaceAddressBean getTopicCommentList(){
            return getInstance().getInterfaceAddress("195");
        }

        /**
         * Unlike the topic accessors around it, id 196 falls back to the comment host.
         */
        public static InterfaceAddressBean getBookCommentCount2(){
            return getInstance().getInterfaceAddress("196");
        }

        public static InterfaceAddressBean addTopicComment(){
            return getInstance().getInterfaceAddress("197");
        }

        /**
         * Ids 198 to 200 and 203 fall back to the board-list host.
         */
        public static InterfaceAddressBean getConfigList(){
            return getInstance().getInterfaceAddress("198");
        }

        public static InterfaceAddressBean getConfigItems(){
            return getInstance().getInterfaceAddress("199");
        }

        public static InterfaceAddressBean getConfigMore(){
            return getInstance().getInterfaceAddress("200");
        }

        public static InterfaceAddressBean getLogoutSwitch(){
            return getInstance().getInterfaceAddress("201");
        }

        public static InterfaceAddressBean logout(){
            return getInstance().getInterfaceAddress("202");
        }

        public static InterfaceAddressBean getShowStatus(){
            return getInstance().getInterfaceAddress("203");
        }

        public static InterfaceAddressBean getTopicList(){
            return getInstance().getInterfaceAddress("204");
        }

        /**
         * Id 205 falls back to the template host, which id 134 also uses.
         */
        public static InterfaceAddressBean getActivity(){
            return getInstance().getInterfaceAddress("205");
        }

        /**
         * Id 141 shares the volume CDN-check host with id 144, returned by getBookListenState.
         */
        public static InterfaceAddressBean getCdnVolume(){
            return getInstance().getInterfaceAddress("141");
        }

        /**
         * Id 140 has the same path as id 40 (getVipOrderStatus), but on the pay-result host
         * instead of the main domain.
         */
        public static InterfaceAddressBean getPayResultStatus(){
            return getInstance().getInterfaceAddress("140");
        }

        public static InterfaceAddressBean getBookListenState(){
            return getInstance().getInterfaceAddress("144");
        }

        /**
         * Id 139 returns the H5 host in the domain and the marker H5 as the path. The static
         * domain may be empty, and in that case it is returned anyway, because the emptiness check
         * applies only to dynamic entries.
         */
        public static InterfaceAddressBean getH5Url(){
            return getInstance().getInterfaceAddress("139");
        }

        /**
         * Ids 136 to 138 and 142 fall back to the cloud-shelf host.
         */
        public static InterfaceAddressBean getUserBookshelf(){
            return getInstance().getInterfaceAddress("138");
        }

        public static InterfaceAddressBean syncUserBookshelf(){
            return getInstance().getInterfaceAddress("137");
        }

        public static InterfaceAddressBean getUserSyncRecord(){
            return getInstance().getInterfaceAddress("136");
        }

        /**
         * Id 135 falls back to the host from UrlManager.getmVoiceMainUrl.
         */
        public static InterfaceAddressBean getIndexysLikeMore(){
            return getInstance().getInterfaceAddress("135");
        }

        public static InterfaceAddressBean getPopupInit(){
            return getInstance().getInterfaceAddress("134");
        }

        public static InterfaceAddressBean oneClickBind(){
            return getInstance().getInterfaceAddress("133");
        }

        public static InterfaceAddressBean chapterReadNew(){
            return getInstance().getInterfaceAddress("132");
        }

        /**
         * Ids 131 and 130 pair the S3 and CDN hosts with the short paths /s3 and /cdn.
         */
        public static InterfaceAddressBean getS3(){
            return getInstance().getInterfaceAddress("131");
        }

        public static InterfaceAddressBean getCdn(){
            return getInstance().getInterfaceAddress("130");
        }

        /**
         * Id 68 is checkVersion; the neighbouring id 67 is registered but has no accessor.
         */
        public static InterfaceAddressBean checkVersion(){
            return getInstance().getInterfaceAddress("68");
        }

        /**
         * Ids 126 to 128, 125 and 123 fall back to the swagger host; searchChange (124) uses the
         * main domain.
         */
        public static InterfaceAddressBean getUserIntegral(){
            return getInstance().getInterfaceAddress("128");
        }

        public static InterfaceAddressBean userFinishTask(){
            return getInstance().getInterfaceAddress("127");
        }


        public static InterfaceAddressBean getSyncTaskList(){
            return getInstance().getInterfaceAddress("126");
        }

        public static InterfaceAddressBean insertContendAppLog(){
            return getInstance().getInterfaceAddress("125");
        }

        public static InterfaceAddressBean searchChange(){
            return getInstance().getInterfaceAddress("124");
        }

        public static InterfaceAddressBean getContendAppList(){
            return getInstance().getInterfaceAddress("123");
        }

        /**
         * Ids 16, 17, 19 and 21 to 27 fall back to the main domain.
         */
        public static InterfaceAddressBean getMoreBdBooks(){
            return getInstance().getInterfaceAddress("22");
        }

        public static InterfaceAddressBean getBookDetailYs(){
            return getInstance().getInterfaceAddress("24");
        }

        public static InterfaceAddressBean searchAssociationWords(){
            return getInstance().getInterfaceAddress("25");
        }

        public static InterfaceAddressBean search(){
            return getInstance().getInterfaceAddress("26");
        }

        public static InterfaceAddressBean searchBooks(){
            return getInstance().getInterfaceAddress("27");
        }

        public static InterfaceAddressBean searchMoreBdBooks(){
            return getInstance().getInterfaceAddress("23");
        }

        public static InterfaceAddressBean exchange(){
            return getInstance().getInterfaceAddress("21");
        }

        public static InterfaceAddressBean refreshBd(){
            return getInstance().getInterfaceAddress("19");
        }

        public static InterfaceAddressBean changeBooks(){
            return getInstance().getInterfaceAddress("17");
        }

        public static InterfaceAddressBean getNewIndexys(){
            return getInstance().getInterfaceAddress("16");
        }

        /**
         * Ids 12 to 15 fall back to the comment host rather than the main domain.
         */
        public static InterfaceAddressBean cancelThumbUp(){
            return getInstance().getInterfaceAddress("15");
        }

        public static InterfaceAddressBean thumbUpComment(){
            return getInstance().getInterfaceAddress("14");
        }

        public static InterfaceAddressBean addBookComment(){
            return getInstance().getInterfaceAddress("13");
        }

        public static InterfaceAddressBean getBookCommentList(){
            return getInstance().getInterfaceAddress("12");
        }

        public static InterfaceAddressBean getBookRecommend(){
            return getInstance().getInterfaceAddress("4");
        }

        public static InterfaceAddressBean newUserIgnoreChannel(){
            return getInstance().getInterfaceAddress("8");
        }

        /**
         * Ids 104 and 105 are comment routes on the main domain, separate from the comment-host
         * ids 12 to 15.
         */
        public static InterfaceAddressBean addComment(){
            return getInstance().getInterfaceAddress("104");
        }

        public static InterfaceAddressBean getComments(){
            return getInstance().getInterfaceAddress("105");
        }

        public static InterfaceAddressBean updateBirthDay(){
            return getInstance().getInterfaceAddress("48");
        }

        public static InterfaceAddressBean uploadIcon(){
            return getInstance().getInterfaceAddress("49");
        }

        public static InterfaceAddressBean getMySidebar(){
            return getInstance().getInterfaceAddress("46");
        }

        public static InterfaceAddressBean getIntegralEarnList(){
            return getInstance().getInterfaceAddress("29");
        }

        public static InterfaceAddressBean getIntegralConversionList(){
            return getInstance().getInterfaceAddress("30");
        }

        public static InterfaceAddressBean getIntegralSubsidyList(){
            return getInstance().getInterfaceAddress("31");
        }

        public static InterfaceAddressBean getSubSidyMessage(){
            return getInstance().getInterfaceAddress("33");
        }

        public static InterfaceAddressBean insertPresent(){
            return getInstance().getInterfaceAddress("34");
        }

        /**
         * Id 40 falls back to the main domain; getPayResultStatus returns the same path on the
         * pay-result host.
         */
        public static InterfaceAddressBean getVipOrderStatus(){
            return getInstance().getInterfaceAddress("40");
        }

        public static InterfaceAddressBean getUserVipInfo(){
            return getInstance().getInterfaceAddress("103");
        }

        public static InterfaceAddressBean receiveTaskOrReward(){
            return getInstance().getInterfaceAddress("108");
        }

        public static InterfaceAddressBean taskStatusUpdate(){
            return getInstance().getInterfaceAddress("109");
        }

        public static InterfaceAddressBean getPlayback(){
            return getInstance().getInterfaceAddress("90");
        }

        public static InterfaceAddressBean getReadingVideo(){
            return getInstance().getInterfaceAddress("91");
        }

        public static InterfaceAddressBean getPopup(){
            return getInstance().getInterfaceAddress("92");
        }

        public static InterfaceAddressBean getPopupGiveUserVip(){
            return getInstance().getInterfaceAddress("93");
        }

        public static InterfaceAddressBean getRankList(){
            return getInstance().getInterfaceAddress("94");
        }

        public static InterfaceAddressBean getFlIndexys(){
            return getInstance().getInterfaceAddress("95");
        }

        public static InterfaceAddressBean getCatelistNew(){
            return getInstance().getInterfaceAddress("96");
        }

        public static InterfaceAddressBean getNewPhIndexys(){
            return getInstance().getInterfaceAddress("97");
        }

        public static InterfaceAddressBean getCatelogue(){
            return getInstance().getInterfaceAddress("98");
        }

        /**
         * Ids 119 and 120 fall back to the ad host.
         */
        public static InterfaceAddressBean getAd(){
            return getInstance().getInterfaceAddress("119");
        }

        public static InterfaceAddressBean getPvUvReport(){
            return getInstance().getInterfaceAddress("120");
        }

        /**
         * Returns id 88, whose static path is /cx/phindexys on the main domain.
         */
        public static InterfaceAddressBean getPopupList(){
            return getInstance().getInterfaceAddress("88");
        }

        public static InterfaceAddressBean getMessagePageList(){
            return getInstance().getInterfaceAddress("142");
        }

        /**
         * Although marked deprecated, id 122 still resolves like any other id, to
         * /cx/book/chapterNum on the main domain.
         */
        @Deprecated
        public static InterfaceAddressBean getChapterNum(){
            return getInstance().getInterfaceAddress("122");
        }

        public static InterfaceAddressBean loadingChapter(){
            return getInstance().getInterfaceAddress("121");
        }

        public static InterfaceAddressBean getVolume(){
            return getInstance().getInterfaceAddress("71");
        }

        public static InterfaceAddressBean getShelfUpdate(){
            return getInstance().getInterfaceAddress("73");
        }

        public static InterfaceAddressBean chapterRead(){
            return getInstance().getInterfaceAddress("85");
        }

        public static InterfaceAddressBean downLoadBook(){
            return getInstance().getInterfaceAddress("87");
        }

        public static InterfaceAddressBean weChatPay(){
            return getInstance().getInterfaceAddress("77");
        }

        public static InterfaceAddressBean checkBookIntegral(){
            return getInstance().getInterfaceAddress("52");
        }

        public static InterfaceAddressBean addIntegral(){
            return getInstance().getInterfaceAddress("56");
        }

        public static InterfaceAddressBean getDownloadBookDialog(){
            return getInstance().getInterfaceAddress("86");
        }

        /**
         * Id 118 falls back to the host from UrlManager.getmMainUrl1, the only entry that uses
         * that host.
         */
        public static InterfaceAddressBean getAdConfigure(){
            return getInstance().getInterfaceAddress("118");
        }

        public static InterfaceAddressBean clickAdLog(){
            return getInstance().getInterfaceAddress("58");
        }

        public static InterfaceAddressBean getBookShelfList(){
            return getInstance().getInterfaceAddress("70");
        }

        public static InterfaceAddressBean getGtInfo(){
            return getInstance().getInterfaceAddress("62");
        }

        public static InterfaceAddressBean getTaskInfo(){
            return getInstance().getInterfaceAddress("63");
        }

        public static InterfaceAddressBean getUserByInfo(){
            return getInstance().getInterfaceAddress("80");
        }

        /**
         * Ids 72 and 55 fall back to the main domain.
         */
        public static InterfaceAddressBean isChapterUpdate() {
            return getInstance().getInterfaceAddress("72");
        }
        public static InterfaceAddressBean getListEarnIntegralByHd() {
            return getInstance().getInterfaceAddress("55");
        }
    }
}
