/*
 * Builds and holds the app's ad configuration: a map from entry names such as "GDT" to ADBean
 * records, plus a separate map of InitAdBean entries. loadAds first deletes the cached config file
 * when the app version code has changed. It then fills the map from that file's JSON, or from
 * string resources through the create factories when the file is empty or reading fails, and
 * finally loads the init map from a second file. mergeAdConfig folds an incoming AdConfigBean into
 * the live map and hands the serialized result to an AdReportCallback on a new thread. One shared
 * instance comes from getInstance, and the getters return the live maps, not copies. The static
 * methods at the end forward to the AdManager in this package.
 */
package com.ixneren.ads;

import android.text.TextUtils;

import com.ixneren.ads.bean.ADBean;
import com.ixneren.ads.bean.AdConfigBean;
import com.ixneren.ads.bean.InitAdBean;
import com.ixneren.ads.bean.InitAdConfigBean;
import com.ixneren.dbservice.Exception.ErrorMsgException;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.common.GlobalConstants;
import com.common.libraries.log.WebViewLog;
import com.google.common.reflect.TypeToken;
import com.xiadu.book.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 渠道 - 广告配置信息管理器
 */
public class AdConfigManager {

    /**
     * Tag for the warning that mergeAdConfig logs when a merge throws.
     */
    private final String logTag = AdConfigManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused after that, so every caller shares the maps
     * below.
     */
    private static AdConfigManager instance;
    /**
     * Package-private, so classes in com.ixneren.ads can read and replace it without the
     * setter. Keyed by entry name such as "GDT". Each ADBean holds an app key and a map from slot
     * code such as "GG-31" to an id string.
     */
    Map<String, ADBean> adConfigs = new HashMap<>();
    /**
     * Filled only by loadInitConfig or setInitAds, and both replace the whole map. A parsed init
     * file whose data is null leaves this null, and getInitAds then returns null.
     */
    private Map<String, InitAdBean> initAds = new HashMap<>();
    /**
     * This AdManager is the imported com.ixneren.reader.ui.util class, not the one in this
     * package. It keeps the last app version code seen, which checkAppVersion reads and updates.
     * It is fetched once, when the singleton is constructed.
     */
    private AdManager versionStore = AdManager.getInstance();

    /**
     * Reads the init-ad file at GlobalConstants.x as UTF-8 and swaps in its parsed data. On an
     * ErrorMsgException from reading or parsing, it prints the stack trace and keeps the current
     * map. loadAds calls it as its last step.
     */
    private void loadInitConfig() {
        try {
            String content = BookFileUtils.readFile(GlobalConstants.x, "utf-8");
            // TextUtils.isEmpty covers both null and empty content, and either case returns
            // without touching initAds.
            if (TextUtils.isEmpty(content)) return;
            InitAdConfigBean adConfigBean = JsonUtils.fromJson(content, InitAdConfigBean.class);
            // A null parse result is skipped. Any non-null bean replaces the map, even when its
            // data is null.
            if (adConfigBean != null)
                setInitAds(adConfigBean.getData());
        } catch (ErrorMsgException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the MEI_TU entry: an app key plus the three slots GG-1, GG-30 and GG-31, each read
     * from string resources at call time.
     */
    private ADBean createMeituAds() {
        ADBean meituSDK = new ADBean();
        Map<String, String> ad = new HashMap<>();
        meituSDK.setAppKey(getResourceString(R.string.meitu_appid));
        ad.put("GG-31", getResourceString(R.string.meitu_insert_id));
        ad.put("GG-1", getResourceString(R.string.meitu_spread_id));
        ad.put("GG-30", getResourceString(R.string.meitu_banner_id));
        meituSDK.setAds(ad);
        return meituSDK;
    }

    /**
     * Public static builder for a kdxf entry with the same three slot codes as MEI_TU. It is not
     * one of the entries that initDefaultAds registers.
     */
    public static ADBean createKdxfAds() {
        ADBean kdxfSDK = new ADBean();
        Map<String, String> ad = new HashMap<>();
        kdxfSDK.setAppKey(getResourceString(R.string.kdxf_appid));
        ad.put("GG-1", getResourceString(R.string.kdxf_spread_id));
        ad.put("GG-31", getResourceString(R.string.kdxf_insert_id));
        ad.put("GG-30", getResourceString(R.string.kdxf_read_banner_id));
        kdxfSDK.setAds(ad);
        return kdxfSDK;
    }

    /**
     * Rebuilds the default map from string resources as 30 named entries. It clears the existing
     * map in place, so a caller already holding the reference from getAdConfigs sees the defaults.
     * The null guard is there because setAdConfigs accepts null.
     */
    private void initDefaultAds() {
        if (adConfigs == null)
            adConfigs = new HashMap<>();
        // Clearing first drops every entry merged or parsed earlier. Each put then stores a newly
        // built ADBean whose ids are read at this moment.
        adConfigs.clear();
        // These keys are the names mergeAdConfig matches on. An incoming entry under any other
        // name is added as a new key instead of being merged.
        adConfigs.put("TT_SDK", createTtSdkAds());
        adConfigs.put("TT_API", createTtAds());
        adConfigs.put("TT_API_02", createTt02Ads());
        adConfigs.put("TT_API_03", createTt03Ads());
        adConfigs.put("TT_FEED", createTtFeedAds());
        adConfigs.put("TT_VIDEO_SDK", createTtVideoSdkAds());
        adConfigs.put("GDT", createGdtAds());
        adConfigs.put("GDT_MD", createGdtMdAds());
        adConfigs.put("GDT_MDWT", createGdtMdwtAds());
        adConfigs.put("GDT_MD_BIG", createGdtMdBigAds());
        adConfigs.put("GDT_MD_VIDEO", createGdtMdVideoAds());
        adConfigs.put("GDT_FEEDS_BANNER_ID", createGdtFeedsBannerAds());
        adConfigs.put("GDT_ZXR", createGdtZxrAds());
        adConfigs.put("GDT_FULLSCREEN_VIDEO", createGdtFullscreenVideoAds());
        adConfigs.put("GDT_REWARD_VIDEO_ID", createGdtRewardVideoAds());
        adConfigs.put("BAI_DU", createBaiduAds());
        adConfigs.put("BAI_DU_BIG", createBaiduBigAds());
        adConfigs.put("BAI_DU_URL", createBaiduUrlAds());
        adConfigs.put("BAI_DU_FEEDS", createBaiduFeedsAds());
        adConfigs.put("BD_FEEDS", createBdFeedsAds());
        adConfigs.put("ADX_SDK", createAdxAds());
        adConfigs.put("KW_SDK_DRAW", createKwDrawAds());
        adConfigs.put("KW_SDK_MB_FEEDS", createKwMbFeedsAds());
        adConfigs.put("KW_SDK_ZXR_VIDEO", createKwZxrVideoAds());
        adConfigs.put("MEI_TU", createMeituAds());
        adConfigs.put("SOU_GOU", createSogouAds());
        adConfigs.put("VIVO_SDK", createVivoAds());
        adConfigs.put("HUAWEI_SDK", createHuaweiAds());
        adConfigs.put("IQIYI", createIqiyiAds());
        adConfigs.put("ZHONG_GUAN", createZhongGuanAds());
    }

    /**
     * GDT_FEEDS_BANNER_ID uses the same GDT app key as the other GDT builders. Several slots share
     * one resource: GG-3 and GG-4 both read the shelf feeds id, and GG-6, GG-10, GG-17, GG-27,
     * GG-40, GG-55 and GG-56 all read gdt_feeds_banner_id.
     */
    private static ADBean createGdtFeedsBannerAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-1", getResourceString(R.string.gdt_spread_id));
        ad.put("GG-3", getResourceString(R.string.gdt_shelf_feeds_banner_id));
        ad.put("GG-4", getResourceString(R.string.gdt_shelf_feeds_banner_id));
        ad.put("GG-6", getResourceString(R.string.gdt_feeds_banner_id));
        ad.put("GG-10", getResourceString(R.string.gdt_feeds_banner_id));
        ad.put("GG-14", getResourceString(R.string.gdt_book_detail_feeds_banner_id));
        ad.put("GG-17", getResourceString(R.string.gdt_feeds_banner_id));
        ad.put("GG-27", getResourceString(R.string.gdt_feeds_banner_id));
        ad.put("GG-30", getResourceString(R.string.gdt_read_feeds_banner_id));
        ad.put("GG-40", getResourceString(R.string.gdt_feeds_banner_id));
        ad.put("GG-55", getResourceString(R.string.gdt_feeds_banner_id));
        ad.put("GG-56", getResourceString(R.string.gdt_feeds_banner_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * Fills only GG-72, the same slot code that TT_VIDEO_SDK fills with its own id.
     */
    private static ADBean createGdtFullscreenVideoAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-72", getResourceString(R.string.gdt_fullscreen_video_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * Fills only GG-31. GDT_MD, GDT_MDWT, GDT_MD_BIG and GDT_MD_VIDEO each give GG-31 a different
     * id under the same app key, so a lookup's result depends on which entry name is read.
     */
    private static ADBean createGdtMdBigAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-31", getResourceString(R.string.gdt_mdlarge_pagecontent_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * GDT_MD fills GG-31, the four store feed slots GG-74 to GG-77, GG-78 and GG-81, each from its
     * own resource.
     */
    private static ADBean createGdtMdAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-31", getResourceString(R.string.gdt_md_pagecontent_id));
        ad.put("GG-74", getResourceString(R.string.gdt_md_store_feeds_id_1));
        ad.put("GG-75", getResourceString(R.string.gdt_md_store_feeds_id_2));
        ad.put("GG-76", getResourceString(R.string.gdt_md_store_feeds_id_3));
        ad.put("GG-77", getResourceString(R.string.gdt_md_store_feeds_id_4));
        ad.put("GG-78", getResourceString(R.string.gdt_chapter_end_id));
        ad.put("GG-81", getResourceString(R.string.gdt_bookshelf_mz_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * GDT_MD_VIDEO: a single GG-31 slot holding the insert-page video id.
     */
    private static ADBean createGdtMdVideoAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-31", getResourceString(R.string.gdt_insertpage_video_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * GDT_MDWT: a single GG-31 slot with its own page content id.
     */
    private static ADBean createGdtMdwtAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-31", getResourceString(R.string.gdt_mdwt_pagecontent_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * The largest GDT entry, with 25 slots that read only a few resources. gdt_banner_id serves
     * ten slots, from GG-3 to GG-56. GG-26 and GG-31 share the page content id. The board first
     * and second ids alternate over GG-45 and GG-57 to GG-61.
     */
    private static ADBean createGdtAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-1", getResourceString(R.string.gdt_spread_id));
        ad.put("GG-3", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-6", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-10", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-14", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-17", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-26", getResourceString(R.string.gdt_pagecontent_id));
        ad.put("GG-27", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-30", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-31", getResourceString(R.string.gdt_pagecontent_id));
        ad.put("GG-32", getResourceString(R.string.gdt_feed_id));
        ad.put("GG-37", getResourceString(R.string.gdt_detail_h5_id));
        ad.put("GG-39", getResourceString(R.string.gdt_feeds_h5_id));
        ad.put("GG-40", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-45", getResourceString(R.string.gdt_board_first));
        ad.put("GG-55", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-56", getResourceString(R.string.gdt_banner_id));
        ad.put("GG-57", getResourceString(R.string.gdt_board_second));
        ad.put("GG-58", getResourceString(R.string.gdt_board_first));
        ad.put("GG-59", getResourceString(R.string.gdt_board_second));
        ad.put("GG-60", getResourceString(R.string.gdt_board_first));
        ad.put("GG-61", getResourceString(R.string.gdt_board_second));
        ad.put("GG-62", getResourceString(R.string.gdt_board_carousel_banner_1));
        ad.put("GG-63", getResourceString(R.string.gdt_board_carousel_banner_2));
        ad.put("GG-64", getResourceString(R.string.gdt_board_carousel_banner_3));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * GDT_ZXR: a single GG-83 slot.
     */
    private static ADBean createGdtZxrAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-83", getResourceString(R.string.gdt_zxr_read_top_banner_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * TT_FEED uses tt_app_id, the same app key as TT_API and TT_VIDEO_SDK, and fills four slots:
     * GG-14, GG-30, GG-81 and GG-83.
     */
    private static ADBean createTtFeedAds() {
        ADBean ttsAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttsAds.setAppKey(getResourceString(R.string.tt_app_id));
        ad.put("GG-30", getResourceString(R.string.ttsdk_feed_read_banner_id));
        ad.put("GG-14", getResourceString(R.string.ttsdk_feed_book_detail_banner_id));
        ad.put("GG-81", getResourceString(R.string.ttsdk_bookshelf_mz_id));
        ad.put("GG-83", getResourceString(R.string.ttsdk_feed_book_read_top_banner_id));
        ttsAds.setAds(ad);
        return ttsAds;
    }

    /**
     * TT_VIDEO_SDK fills GG-72 and GG-80, plus GG-90 to GG-98, the same nine reward slot codes
     * that GDT_REWARD_VIDEO_ID fills under the GDT app key.
     */
    private static ADBean createTtVideoSdkAds() {
        ADBean ttsAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttsAds.setAppKey(getResourceString(R.string.tt_app_id));
        ad.put("GG-72", getResourceString(R.string.ttsdk_read_video_id));
        ad.put("GG-80", getResourceString(R.string.ttsdk_reward_ad_id));
        ad.put("GG-90", getResourceString(R.string.tt_reward_video_sign_id));
        ad.put("GG-91", getResourceString(R.string.tt_reward_video_retr_id));
        ad.put("GG-92", getResourceString(R.string.tt_reward_video_sign_cont_id));
        ad.put("GG-93", getResourceString(R.string.tt_reward_video_send_gold_id));
        ad.put("GG-94", getResourceString(R.string.tt_reward_video_rot_draw_id));
        ad.put("GG-95", getResourceString(R.string.tt_reward_video_cash_cow_id));
        ad.put("GG-96", getResourceString(R.string.tt_reward_video_daily_task_id));
        ad.put("GG-97", getResourceString(R.string.tt_reward_video_ovice_task_id));
        ad.put("GG-98", getResourceString(R.string.tt_reward_video_read_task_id));
        ttsAds.setAds(ad);
        return ttsAds;
    }

    /**
     * TT_API_03 has its own app key and only the GG-30 and GG-31 slots.
     */
    private static ADBean createTt03Ads() {
        ADBean ttsAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttsAds.setAppKey(getResourceString(R.string.tt03_app_id));
        ad.put("GG-30", getResourceString(R.string.tt03_read_banner_id));
        ad.put("GG-31", getResourceString(R.string.tt03_pagecontent_id));
        ttsAds.setAds(ad);
        return ttsAds;
    }

    /**
     * TT_API_02 follows the same two-slot pattern as TT_API_03, with its own app key and ids.
     */
    private static ADBean createTt02Ads() {
        ADBean ttsAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttsAds.setAppKey(getResourceString(R.string.tt02_app_id));
        ad.put("GG-30", getResourceString(R.string.tt02_read_banner_id));
        ad.put("GG-31", getResourceString(R.string.tt02_pagecontent_id));
        ttsAds.setAds(ad);
        return ttsAds;
    }

    /**
     * ADX_SDK holds 21 slots, each read from a distinct resource, so no two of its slots share an
     * id the way the GDT and TT entries do.
     */
    private static ADBean createAdxAds() {
        ADBean ttsAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttsAds.setAppKey(getResourceString(R.string.adx_appid));
        ad.put("GG-1", getResourceString(R.string.adx_spread_id));
        ad.put("GG-62", getResourceString(R.string.adx_board_carousel_banner1_id));
        ad.put("GG-64", getResourceString(R.string.adx_board_carousel_banner4_id));
        ad.put("GG-55", getResourceString(R.string.adx_makemoney_banner_id));
        ad.put("GG-46", getResourceString(R.string.adx_competitive_float_id));
        ad.put("GG-45", getResourceString(R.string.adx_competitive_board_banner_id));
        ad.put("GG-43", getResourceString(R.string.adx_bookshelf_float_id));
        ad.put("GG-40", getResourceString(R.string.adx_EarnIntegral_banner_id));
        ad.put("GG-32", getResourceString(R.string.adx_book_shelf_id));
        ad.put("GG-17", getResourceString(R.string.adx_search_top_banner_id));
        ad.put("GG-14", getResourceString(R.string.adx_book_detail_banner_id));
        ad.put("GG-6", getResourceString(R.string.adx_board_top_banner_id));
        ad.put("GG-3", getResourceString(R.string.adx_book_shelf_banner_id));
        ad.put("GG-69", getResourceString(R.string.adx_board_banner_id));
        ad.put("GG-74", getResourceString(R.string.adx_store_feeds_id_1));
        ad.put("GG-75", getResourceString(R.string.adx_store_feeds_id_2));
        ad.put("GG-76", getResourceString(R.string.adx_store_feeds_id_3));
        ad.put("GG-77", getResourceString(R.string.adx_store_feeds_id_4));
        ad.put("GG-31", getResourceString(R.string.adx_read_insert_id));
        ad.put("GG-30", getResourceString(R.string.adx_read_banner_id));
        ad.put("GG-78", getResourceString(R.string.adx_read_chapterend_id));
        ttsAds.setAds(ad);
        return ttsAds;
    }

    /**
     * KW_SDK_MB_FEEDS: GG-31 and GG-30 under kw_appid, which it shares with the other two KW
     * builders.
     */
    public static ADBean createKwMbFeedsAds() {
        ADBean kwdAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        kwdAds.setAppKey(getResourceString(R.string.kw_appid));
        ad.put("GG-31", getResourceString(R.string.kw_insert_mb_video_id));
        ad.put("GG-30", getResourceString(R.string.kw_banner_mb_image_id));
        kwdAds.setAds(ad);
        return kwdAds;
    }

    /**
     * KW_SDK_ZXR_VIDEO: only GG-31, with an id different from the other KW entries.
     */
    public static ADBean createKwZxrVideoAds() {
        ADBean kwdAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        kwdAds.setAppKey(getResourceString(R.string.kw_appid));
        ad.put("GG-31", getResourceString(R.string.kw_insert_zxr_video_id));
        kwdAds.setAds(ad);
        return kwdAds;
    }

    /**
     * KW_SDK_DRAW: only GG-31, again with its own id under the shared KW app key.
     */
    public static ADBean createKwDrawAds() {
        ADBean kwdAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        kwdAds.setAppKey(getResourceString(R.string.kw_appid));
        ad.put("GG-31", getResourceString(R.string.kw_insert_draw_id));
        kwdAds.setAds(ad);
        return kwdAds;
    }

    /**
     * BAI_DU_URL sets no app key from resources and fills only GG-30. mergeAdConfig replaces an
     * app key only with a non-empty one.
     */
    private static ADBean createBaiduUrlAds() {
        ADBean baidu = new ADBean();
        Map<String, String> ad = new HashMap<>();
        baidu.setAppKey("");
        ad.put("GG-30", getResourceString(R.string.baidu_url_read_banner_id));
        baidu.setAds(ad);
        return baidu;
    }

    /**
     * TT_SDK has its own ttsdk app key and ten slots, including the four store feed slots and
     * GG-78.
     */
    private static ADBean createTtSdkAds() {
        ADBean ttsAds = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttsAds.setAppKey(getResourceString(R.string.ttsdk_app_id));
        ad.put("GG-1", getResourceString(R.string.ttsdk_spread_id));
        ad.put("GG-30", getResourceString(R.string.ttsdk_read_banner_id));
        ad.put("GG-31", getResourceString(R.string.ttsdk_read_page_id));
        ad.put("GG-32", getResourceString(R.string.ttsdk_bookshelf_id));
        ad.put("GG-69", getResourceString(R.string.ttsdk_board_banner_id));
        ad.put("GG-74", getResourceString(R.string.ttsdk_store_feeds_id_1));
        ad.put("GG-75", getResourceString(R.string.ttsdk_store_feeds_id_2));
        ad.put("GG-76", getResourceString(R.string.ttsdk_store_feeds_id_3));
        ad.put("GG-77", getResourceString(R.string.ttsdk_store_feeds_id_4));
        ad.put("GG-78", getResourceString(R.string.ttsdk_chapter_end_id));
        ttsAds.setAds(ad);
        return ttsAds;
    }

    /**
     * TT_API has 22 slots. tt_banner_id serves eight of them, GG-26 and GG-31 share the page
     * content id, and GG-3 and GG-30 read their own ids instead of the shared banner.
     */
    private static ADBean createTtAds() {
        ADBean ttAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        ttAd.setAppKey(getResourceString(R.string.tt_app_id));
        ad.put("GG-1", getResourceString(R.string.tt_spread_id));
        ad.put("GG-3", getResourceString(R.string.tt_shelf_banner_id));
        ad.put("GG-6", getResourceString(R.string.tt_banner_id));
        ad.put("GG-10", getResourceString(R.string.tt_banner_id));
        ad.put("GG-14", getResourceString(R.string.tt_banner_id));
        ad.put("GG-17", getResourceString(R.string.tt_banner_id));
        ad.put("GG-26", getResourceString(R.string.tt_pagecontent_id));
        ad.put("GG-27", getResourceString(R.string.tt_banner_id));
        ad.put("GG-30", getResourceString(R.string.tt_read_banner_id));
        ad.put("GG-31", getResourceString(R.string.tt_pagecontent_id));
        ad.put("GG-40", getResourceString(R.string.tt_banner_id));
        ad.put("GG-45", getResourceString(R.string.tt_board_first));
        ad.put("GG-55", getResourceString(R.string.tt_banner_id));
        ad.put("GG-56", getResourceString(R.string.tt_banner_id));
        ad.put("GG-57", getResourceString(R.string.tt_board_second));
        ad.put("GG-58", getResourceString(R.string.tt_board_first));
        ad.put("GG-59", getResourceString(R.string.tt_board_second));
        ad.put("GG-60", getResourceString(R.string.tt_board_first));
        ad.put("GG-61", getResourceString(R.string.tt_board_second));
        ad.put("GG-62", getResourceString(R.string.tt_board_carousel_banner_1));
        ad.put("GG-63", getResourceString(R.string.tt_board_carousel_banner_2));
        ad.put("GG-64", getResourceString(R.string.tt_board_carousel_banner_3));
        ttAd.setAds(ad);
        return ttAd;
    }

    /**
     * GDT_REWARD_VIDEO_ID fills the nine reward slots GG-90 to GG-98 under the GDT app key.
     */
    private static ADBean createGdtRewardVideoAds() {
        ADBean gdtAd = new ADBean();
        Map<String, String> ad = new HashMap<>();
        gdtAd.setAppKey(getResourceString(R.string.gdt_app_id));
        ad.put("GG-90", getResourceString(R.string.gdt_reward_video_sign_id));
        ad.put("GG-91", getResourceString(R.string.gdt_reward_video_retr_id));
        ad.put("GG-92", getResourceString(R.string.gdt_reward_video_sign_cont_id));
        ad.put("GG-93", getResourceString(R.string.gdt_reward_video_send_gold_id));
        ad.put("GG-94", getResourceString(R.string.gdt_reward_video_rot_draw_id));
        ad.put("GG-95", getResourceString(R.string.gdt_reward_video_cash_cow_id));
        ad.put("GG-96", getResourceString(R.string.gdt_reward_video_daily_task_id));
        ad.put("GG-97", getResourceString(R.string.gdt_reward_video_ovice_task_id));
        ad.put("GG-98", getResourceString(R.string.gdt_reward_video_read_task_id));
        gdtAd.setAds(ad);
        return gdtAd;
    }

    /**
     * BAI_DU has twelve slots. GG-3 and GG-30 both read baidu_read_banner_id, and the other slots
     * read their own resources.
     */
    private static ADBean createBaiduAds() {
        ADBean baidu = new ADBean();
        Map<String, String> ad = new HashMap<>();
        baidu.setAppKey(getResourceString(R.string.baidu_appid));
        ad.put("GG-1", getResourceString(R.string.baidu_spread_id));
        ad.put("GG-3", getResourceString(R.string.baidu_read_banner_id));
        ad.put("GG-30", getResourceString(R.string.baidu_read_banner_id));
        ad.put("GG-31", getResourceString(R.string.baidu_read_Insert_id));
        ad.put("GG-32", getResourceString(R.string.baidu_book_shelf_id));
        ad.put("GG-69", getResourceString(R.string.baidu_board_banner_id));
        ad.put("GG-74", getResourceString(R.string.baidu_store_feeds_id_1));
        ad.put("GG-75", getResourceString(R.string.baidu_store_feeds_id_2));
        ad.put("GG-76", getResourceString(R.string.baidu_store_feeds_id_3));
        ad.put("GG-77", getResourceString(R.string.baidu_store_feeds_id_4));
        ad.put("GG-78", getResourceString(R.string.baidu_chapter_end_id));
        ad.put("GG-14", getResourceString(R.string.baidu_book_detail_banner_id));
        baidu.setAds(ad);
        return baidu;
    }

    /**
     * BAI_DU_BIG: only GG-31, with the large insert id.
     */
    private static ADBean createBaiduBigAds() {
        ADBean baidu = new ADBean();
        Map<String, String> ad = new HashMap<>();
        baidu.setAppKey(getResourceString(R.string.baidu_appid));
        ad.put("GG-31", getResourceString(R.string.baidu_read_large_Insert_id));
        baidu.setAds(ad);
        return baidu;
    }

    /**
     * SOU_GOU follows the three-slot pattern GG-1, GG-30, GG-31 with its own app key.
     */
    private ADBean createSogouAds() {
        ADBean sogou = new ADBean();
        Map<String, String> ad = new HashMap<>();
        sogou.setAppKey(getResourceString(R.string.sg_app_id));
        ad.put("GG-1", getResourceString(R.string.sg_spread_id));
        ad.put("GG-31", getResourceString(R.string.sg_insert_id));
        ad.put("GG-30", getResourceString(R.string.sg_banner_id));
        sogou.setAds(ad);
        return sogou;
    }

    /**
     * VIVO_SDK follows the same three-slot pattern.
     */
    private ADBean createVivoAds() {
        ADBean vivo = new ADBean();
        Map<String, String> ad = new HashMap<>();
        vivo.setAppKey(getResourceString(R.string.vivo_appid));
        ad.put("GG-1", getResourceString(R.string.vivo_spread_id));
        ad.put("GG-31", getResourceString(R.string.vivo_insert_id));
        ad.put("GG-30", getResourceString(R.string.vivo_banner_id));
        vivo.setAds(ad);
        return vivo;
    }

    /**
     * ZHONG_GUAN follows the same three-slot pattern, with its own app key and ids.
     */
    private ADBean createZhongGuanAds() {
        ADBean vivo = new ADBean();
        Map<String, String> ad = new HashMap<>();
        vivo.setAppKey(getResourceString(R.string.zhong_guan_appid));
        ad.put("GG-1", getResourceString(R.string.zhong_guan_spread_id));
        ad.put("GG-31", getResourceString(R.string.zhong_guan_insert_id));
        ad.put("GG-30", getResourceString(R.string.zhong_guan_banner_id));
        vivo.setAds(ad);
        return vivo;
    }

    /**
     * IQIYI follows the same three-slot pattern.
     */
    private ADBean createIqiyiAds() {
        ADBean vivo = new ADBean();
        Map<String, String> ad = new HashMap<>();
        vivo.setAppKey(getResourceString(R.string.iqiyi_appid));
        ad.put("GG-1", getResourceString(R.string.iqiyi_spread_id));
        ad.put("GG-31", getResourceString(R.string.iqiyi_insert_id));
        ad.put("GG-30", getResourceString(R.string.iqiyi_banner_id));
        vivo.setAds(ad);
        return vivo;
    }

    /**
     * HUAWEI_SDK uses the same three slots but sets no app key from resources.
     */
    private ADBean createHuaweiAds() {
        ADBean huawei = new ADBean();
        Map<String, String> ad = new HashMap<>();
        huawei.setAppKey("");
        ad.put("GG-1", getResourceString(R.string.huawei_spread_id));
        ad.put("GG-31", getResourceString(R.string.huawei_insert_id));
        ad.put("GG-30", getResourceString(R.string.huawei_banner_id));
        huawei.setAds(ad);
        return huawei;
    }

    /**
     * BD_FEEDS: only GG-81 under the Baidu app key. It is a separate key from BAI_DU_FEEDS.
     */
    private static ADBean createBdFeedsAds() {
        ADBean baidu = new ADBean();
        Map<String, String> ad = new HashMap<>();
        baidu.setAppKey(getResourceString(R.string.baidu_appid));
        ad.put("GG-81", getResourceString(R.string.baidu_bookshelf_mz_id));
        baidu.setAds(ad);
        return baidu;
    }

    /**
     * BAI_DU_FEEDS: GG-30 and GG-83 both read baidu_read_feed_banner_id.
     */
    private static ADBean createBaiduFeedsAds() {
        ADBean baidu = new ADBean();
        Map<String, String> ad = new HashMap<>();
        baidu.setAppKey(getResourceString(R.string.baidu_appid));
        ad.put("GG-30", getResourceString(R.string.baidu_read_feed_banner_id));
        ad.put("GG-83", getResourceString(R.string.baidu_read_feed_banner_id));
        baidu.setAds(ad);
        return baidu;
    }

    /**
     * Creating the instance runs only the field initializers, so adConfigs starts as an empty map
     * until loadAds fills it.
     */
    public static AdConfigManager getInstance() {
        if (instance == null)
            instance = new AdConfigManager();
        return instance;
    }

    /**
     * 应用版本号变化时清除本地广告配置缓存文件，并记录当前版本号
     */
    private void checkAppVersion() {
        // Example: if the saved code is 41 and the running app reports 42, the cache file is
        // deleted and 42 is stored. The next launch at 42 matches, and the file is kept.
        if (versionStore.getSavedVersionCode() != GlobalApp.getInstance().getVersionCode()) {
            File file1 = new File(GlobalConstants.w);
            // The delete happens only when the path exists and is a regular file. Anything else at
            // that path is left alone.
            if (file1.exists() && file1.isFile()) file1.delete();
            // The new code is saved after the delete, so the cache is dropped once per version
            // change and not on every load.
            versionStore.setSavedVersionCode(GlobalApp.getInstance().getVersionCode());
        }
    }

    /**
     * Fills adConfigs from the cache file or from defaults, then loads the init ads. It is meant
     * to run before the maps are read.
     */
    public void loadAds() {
        try {
            // This must come before the read, so a cache written by an older version is removed
            // before it can be parsed.
            checkAppVersion();
            String string = BookFileUtils.readFile(GlobalConstants.w, "UTF-8");
            // An empty cache falls back to the resource defaults. A non-empty cache is parsed into
            // a new map that replaces the field.
            if (string.isEmpty())
                initDefaultAds();
            else {
                // 从本地缓存文件中解析配置
                adConfigs = JsonUtils.fromJson(string, new TypeToken<HashMap<String, ADBean>>() {
                }.getType());
            }
        } catch (ErrorMsgException e) {
            // An ErrorMsgException from the version check, the read or the parse lands here.
            e.printStackTrace();
            // Any such failure resets the map to the resource defaults.
            initDefaultAds();
        }
        // This runs after either branch, so the init ads load whether the configs came from the
        // cache or from defaults.
        loadInitConfig();
    }

    /**
     * Returns the live map. mergeAdConfig and initDefaultAds change it in place. loadAds' parse
     * branch and setAdConfigs replace the reference, so an earlier holder then keeps the old map.
     */
    public Map<String, ADBean> getAdConfigs() {
        return adConfigs;
    }

    /**
     * Returns the live init map, which may be null after loadInitConfig parses null data.
     */
    public Map<String, InitAdBean> getInitAds() {
        return initAds;
    }

    /**
     * Replaces the reference outright and accepts null. initDefaultAds allocates a new map when it
     * finds null.
     */
    public void setAdConfigs(Map<String, ADBean> adConfigs) {
        this.adConfigs = adConfigs;
    }

    /**
     * Replaces the init map outright, including with null.
     */
    public void setInitAds(Map<String, InitAdBean> initAds) {
        this.initAds = initAds;
    }

    /**
     * Every resource-backed app key and slot id goes through here. Values are read at call time
     * from GlobalApp's resources, so the builders reflect the resources as they are when they run.
     */
    private static String getResourceString(int resId) {
        return GlobalApp.getInstance().getResources().getString(resId);
    }

    /**
     * 内容非空时交给后台线程处理
     *
     * @param iurl
     */
    public void fetchAdConfigAsync(String iurl) {
        // Null or empty input returns without starting a thread.
        if (TextUtils.isEmpty(iurl)) return;
        // Each call starts a new thread that runs AdReportCallback with this manager and the
        // string. The only caller in this class passes the JSON of the merged config map.
        new Thread(new AdReportCallback(this, iurl)).start();
    }

    /**
     * 合并广告配置信息
     * 替换或者新增对应参数，空值不处理
     *
     * @param adConfig
     */
    public void mergeAdConfig(AdConfigBean adConfig) {
        // A null argument is ignored without logging.
        if (adConfig != null) {
            try {
                // A null data map throws here. The catch below logs it, and nothing is merged.
                for (Map.Entry<String, ADBean> entry : adConfig.getData().entrySet()) {
                    ADBean ad = entry.getValue();
                    String key = entry.getKey();
                    // Null incoming beans are skipped. An entry under a new key is stored as
                    // received, with no filtering of empty slot values.
                    if (ad != null) {
                        if (adConfigs.containsKey(key)) {
                            // Only a non-null, non-empty app key overwrites the existing one. An
                            // update that carries slots alone keeps the current key.
                            if (ad.getAppKey() != null && !ad.getAppKey().isEmpty())
                                adConfigs.get(key).setAppKey(ad.getAppKey());
                            // Slots are merged one by one: non-empty values add or overwrite, and
                            // slots missing from the update stay. Example: existing GG-1→a and
                            // GG-3→b, incoming GG-1→c, an empty GG-3 and GG-72→d give GG-1→c,
                            // GG-3→b and GG-72→d.
                            for (Map.Entry<String, String> ads : ad.getAds().entrySet()) {
                                String value = ads.getValue();
                                if (value != null && !value.isEmpty())
                                    adConfigs.get(key).getAds().put(ads.getKey(), value);
                            }
                        } else adConfigs.put(entry.getKey(), ad);
                    }
                }
                // Runs once after the loop and only when the map has entries. If the loop throws
                // partway, the entries merged so far stay changed and this step is skipped.
                if (adConfigs != null && adConfigs.size() > 0)
                    fetchAdConfigAsync(JsonUtils.toJson(adConfigs));
            } catch (Exception e) {
                // Any exception is reduced to a warning carrying only its message.
                WebViewLog.warnStr(logTag, "异常: " + e.getMessage());
            }
        }
    }

    // The splash screen starts the ad config requests through this manager; AdManager sends them.
    public static void runOnWorkerThread() {
        // Fully qualified because the simple name AdManager is bound by the import to
        // com.ixneren.reader.ui.util.AdManager, the type of versionStore.
        com.ixneren.ads.AdManager.runOnWorkerThread();
    }

    /**
     * Forwards to the same package's AdManager. This method uses none of this manager's state.
     */
    public static void fetchInitAdConfig() {
        com.ixneren.ads.AdManager.fetchInitAdConfig();
    }

    /**
     * Forwards in the same way, with no state of its own.
     */
    public static void fetchAdConfig() {
        com.ixneren.ads.AdManager.fetchAdConfig();
    }
}
