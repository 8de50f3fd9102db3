package com.ixneren.readerapi.network;

import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.encrypt.DeviceInfo;
import com.ixneren.readerapi.network.DynamicUrlManager.InterfaceAddressBean;
import com.ixneren.readerapi.network.DynamicUrlManager.InterfaceUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** The addresses of the app's services and pages; the hosts are the services' names. */
public final class UrlManager {
    private static final String MAIN = "http://api-main.example";
    private static final String MAIN_CONFIG = "http://api-config.example";
    private static final String CDN = "http://content-cdn.example";
    private static final String S3 = "http://content-s3.example";
    private static final String AD = "http://adx.example";
    private static final String SWAGGER = "http://task-service.example";
    private static final String SWAGGER_TEMPLATE = "http://template-service.example";
    private static final String VOICE = "http://voice-service.example";
    private static final String CLOUD_SHELF = "http://cloud-shelf.example";
    private static final String PAY_RESULT = "http://payment-result.example";
    private static final String VOLUME_CDN = "http://volume-service.example";
    private static final String BOARD = "http://board-service.example";
    private static final String COMMENT = "http://comment-service.example";
    private static final String WITHDRAW = "http://withdraw-service.example";
    private static final String GOLD_COIN = "http://coin-service.example";
    private static final String BOOK_STACK = "http://book-stack.example";
    private static final String USER_CENTER = "http://user-center.example";
    private static final String STAY_ACTIVITY = "http://push-service.example";
    private static final String INTERFACE_CONFIG = "http://interface-config.example";
    private static final String REPORT = "http://report-service.example";
    private static final String H5 = "http://h5-pages.example";

    private static String liveUrl = "http://live-one.example";

    private UrlManager() {
    }

    /** The setting "reader.server" (a system property, e.g. http://127.0.0.1:8080) points every service host at one server. */
    public static String host(String url) {
        String server = System.getProperty("reader.server");
        return TextUtils.isEmpty(server) ? url : server;
    }

    /** Loads the interface list saved by the last run. */
    public static void init() {
        DynamicUrlManager.getInstance().loadLocalInterfaceList();
    }

    // ---- service hosts ----

    public static String getMainHttpsUrl() {
        return host(MAIN);
    }

    public static String getMainUrl() {
        return host(MAIN);
    }

    public static String getmMainUrl1() {
        return host(MAIN_CONFIG);
    }

    public static String getmMainHttpsCDN() {
        return host(CDN);
    }

    public static String getmMainHttpsS3() {
        return host(S3);
    }

    public static String getAdUrl() {
        return host(AD);
    }

    public static String getDomainAdx() {
        return host(AD);
    }

    public static String getmSwaggerMainHttpUrl() {
        return host(SWAGGER);
    }

    public static String getmSwaggerTemplateUrl() {
        return host(SWAGGER_TEMPLATE);
    }

    public static String getmVoiceMainUrl() {
        return host(VOICE);
    }

    public static String getmCloudShelfUrl() {
        return host(CLOUD_SHELF);
    }

    public static String getmPayResultUrl() {
        return host(PAY_RESULT);
    }

    public static String getVolumeCdnCheckUrl() {
        return host(VOLUME_CDN);
    }

    public static String getBoardUrl() {
        return host(BOARD);
    }

    public static String getCommentUrl() {
        return host(COMMENT);
    }

    public static String getWiMainUrl() {
        return host(WITHDRAW);
    }

    public static String getGoldCoinUrl() {
        return host(GOLD_COIN);
    }

    public static String getBookStackUrl() {
        return host(BOOK_STACK);
    }

    public static String getUserCenterUrl() {
        return host(USER_CENTER);
    }

    public static String getStayActivityUrl() {
        return host(STAY_ACTIVITY);
    }

    public static String getInterfaceConfigUrl() {
        return host(INTERFACE_CONFIG);
    }

    public static String getmMainH5Url() {
        return host(H5);
    }

    public static String getLiveUrl() {
        return liveUrl;
    }

    public static void setLiveUrl(String url) {
        liveUrl = url;
    }

    // ---- reports and checks ----

    public static String getVersionInfoUrl() {
        return host(MAIN) + "/cx/itf/checkVersion";
    }

    public static String getInitAdConfigUrl() {
        return host(MAIN_CONFIG) + "/adConfigure/getInitAdConfigure";
    }

    public static String getReportDatasUrl() {
        return host(REPORT) + "/log/report";
    }

    public static String getReportErrorUrl() {
        return host(REPORT) + "/log/error";
    }

    public static String getReportAdsUrl() {
        return host(REPORT) + "/log/ads";
    }

    public static String getReportUrl() {
        return host(REPORT) + "/log/event";
    }

    public static String getUpToServerSubsidizationUrl() {
        return host(MAIN) + "/cx/intShop/taskSynchro";
    }

    public static String getVipInsertSwitchUrl() {
        return host(MAIN) + "/cx/vip/insertSwitch";
    }

    /** The device the test reports are sent for. */
    public static DeviceInfo getTestDeviceInfo() {
        return new DeviceInfo("test");
    }

    // ---- ads ----

    public static String getAdvertUrl(String posKey, int adType, int adCount) {
        return host(AD) + "/getAd?posKey=" + encode(posKey) + "&adType=" + adType + "&count=" + adCount + commonQuery();
    }

    public static String getAdvertReportUrl(int type, String posKey, int adId, int newsId) {
        return host(AD) + "/pvuvreport?type=" + type + "&posKey=" + encode(posKey) + "&adId=" + adId + "&newsId=" + newsId + commonQuery();
    }

    public static String getDefaultRecommendUrl(String posKey, int adType) {
        return host(AD) + "/getDefaultRecommend?posKey=" + encode(posKey) + "&adType=" + adType + commonQuery();
    }

    /** A relative ad image path becomes an address on the ad service. */
    public static String getShelfAdImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || imageUrl.startsWith("http")) return imageUrl;
        return host(AD) + (imageUrl.startsWith("/") ? "" : "/") + imageUrl;
    }

    // ---- h5 pages ----

    public static String getVipCenter(String pageFrom, String source) {
        return getUrlForMoreParams(host(H5) + "/vip/center?from=" + encode(pageFrom) + "&source=" + encode(source));
    }

    /** The h5 page recommending books to read after the last chapter of bookId. */
    public static String getRecommend(String userId, String bookId, String bookName) {
        return getUrlForMoreParams(host(H5) + "/book/endRecommend?uid=" + encode(userId) + "&bookId=" + encode(bookId)
                + "&bookName=" + encode(bookName));
    }

    public static boolean isMyVipUrl(String url) {
        return url != null && url.contains("/vip/center");
    }

    public static String getIntegralShopUrl() {
        return host(H5) + "/integral/shop";
    }

    public static String getIntegralRulesUrl() {
        return host(H5) + "/integral/rules";
    }

    public static String getCowCardUrl() {
        return getUrlForMoreParams(host(H5) + "/vip/cowCard");
    }

    public static String getDailySignUrl() {
        return getUrlForMoreParams(host(H5) + "/welfare/sign");
    }

    public static String getLoginByTel() {
        return getUrlForMoreParams(host(H5) + "/user/loginByTel"); // callers append "&..." pieces
    }

    public static String getNewBindMobileNumberUrl() {
        return getUrlForMoreParams(host(H5) + "/user/bindMobile"); // callers append "&..." pieces
    }

    public static String getNewChangePassUrl() {
        return getUrlForMoreParams(host(H5) + "/user/changePass");
    }

    public static String getBindThidWxUrl() {
        return host(USER_CENTER) + "/api/v1/auth/bindWechat";
    }

    public static String geteedbackUrl() {
        return getUrlForMoreParams(host(H5) + "/feedback");
    }

    public static String getShareLandingUrl(String bookId) {
        return host(H5) + "/share/book?bookId=" + encode(bookId);
    }

    /** The book id of a book-detail page url, or null for any other url. */
    public static String isBookDetailUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("bookDetail")) return null;
        String id = query(url, "bookId");
        return TextUtils.isEmpty(id) ? null : id;
    }

    public static String getH5list(String url) {
        return query(url, "listName");
    }

    public static String getH5PageName(String url) {
        return query(url, "pageName");
    }

    public static String getH5PlateName(String url) {
        return query(url, "plateName");
    }

    private static String query(String url, String name) {
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- common parameters ----

    private static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** "&uid=..&cnid=..&version=..&packname=..&platform=android" */
    private static String commonQuery() {
        GlobalApp app = GlobalApp.getInstance();
        return "&uid=" + app.getAccountId() + "&cnid=" + encode(app.getAppId()) + "&version=" + encode(app.getVersionName())
                + "&packname=" + encode(app.getPackageName()) + "&platform=android";
    }

    private static String join(String url, String query) {
        if (url == null) return null;
        if (url.contains("?")) return url + query;
        return url + "?" + query.substring(1);
    }

    /** The url with the app's common parameters added. */
    public static String getUrlForMoreParams(String url) {
        return join(url, commonQuery());
    }

    public static String getCommonUrl(String url) {
        return getUrlForMoreParams(url);
    }

    public static String getUrlCustomParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) return url;
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return join(url, query.toString());
    }

    public static String getUrlFreeBuyParams(String url) {
        return getUrlForMoreParams(url);
    }

    public static String getUrlFreeBuyGoodsParams(String url, String goodsId) {
        return join(getUrlForMoreParams(url), "&goodsId=" + encode(goodsId));
    }

    // ---- interface addresses ----

    /** Addresses of the reading services' interfaces. */
    public static final class ApiEndpoints {
        private ApiEndpoints() {
        }

        private static InterfaceAddressBean at(String host, String path) {
            return new InterfaceAddressBean(host(host), path);
        }

        /** The host the chapter audio files are served from. */
        public static InterfaceAddressBean getInstance() {
            return at(VOICE, "");
        }

        public static String getDefaultUrl() {
            return InterfaceUrls.getReadingVideo().toString();
        }

        public static InterfaceAddressBean adConfigApi() {
            return InterfaceUrls.getAdConfigure();
        }

        public static InterfaceAddressBean adHikeBook() {
            return InterfaceUrls.getAdHikeBook();
        }

        public static InterfaceAddressBean adSwitchApi() {
            return at(MAIN, "/cx/adSwitch");
        }

        public static InterfaceAddressBean boardDetail() {
            return InterfaceUrls.getMoreBdBooks();
        }

        public static InterfaceAddressBean boardList() {
            return InterfaceUrls.getTotalRankingPageResult();
        }

        public static InterfaceAddressBean boardPage() {
            return InterfaceUrls.getFlIndexys();
        }

        public static InterfaceAddressBean boardRefresh() {
            return InterfaceUrls.refreshBd();
        }

        public static InterfaceAddressBean boardStatus() {
            return InterfaceUrls.getShowStatus();
        }

        public static InterfaceAddressBean bookDetail() {
            return InterfaceUrls.getBookDetailYs();
        }

        public static InterfaceAddressBean bookDetails() {
            return InterfaceUrls.getBookDetailYs();
        }

        public static InterfaceAddressBean bookInfo() {
            return at(MAIN, "/cx/itf/packageBookInfo");
        }

        public static InterfaceAddressBean bookList() {
            return InterfaceUrls.getBookShelfBookList();
        }

        public static InterfaceAddressBean bookUpdate() {
            return InterfaceUrls.getShelfUpdate();
        }

        public static InterfaceAddressBean chapterContent() {
            return at(MAIN, "/cx/itf/getchapter");
        }

        public static InterfaceAddressBean chapterDetail() {
            return at(MAIN, "/cx/itf/getChapterContentByCid");
        }

        public static InterfaceAddressBean chapterContentHost() {
            return InterfaceUrls.getCdn();
        }

        public static InterfaceAddressBean pageContentHost() {
            return InterfaceUrls.getS3();
        }

        public static InterfaceAddressBean chapterEndRecommend() {
            return InterfaceUrls.getLastAndAuthorRecommend();
        }

        public static InterfaceAddressBean cloudShelfUpload() {
            return InterfaceUrls.syncUserBookshelf();
        }

        public static InterfaceAddressBean dialogData() {
            return InterfaceUrls.getPopupInit();
        }

        public static InterfaceAddressBean earnIntegralAdd() {
            return InterfaceUrls.addIntegral();
        }

        public static InterfaceAddressBean earnReportTask() {
            return InterfaceUrls.userFinishTask();
        }

        public static InterfaceAddressBean finishTaskUrl() {
            return InterfaceUrls.finishTask();
        }

        public static InterfaceAddressBean getTaskCompleteUrl() {
            return InterfaceUrls.finishTask();
        }

        public static InterfaceAddressBean taskFinish() {
            return InterfaceUrls.finishTask();
        }

        public static InterfaceAddressBean getActivityList() {
            return InterfaceUrls.getActivityList();
        }

        public static InterfaceAddressBean getAdVideoReward() {
            return InterfaceUrls.getAdVideoReward();
        }

        public static InterfaceAddressBean getVideoRewardUrl() {
            return InterfaceUrls.getAdVideoReward();
        }

        public static InterfaceAddressBean getBookListenState() {
            return InterfaceUrls.getBookListenState();
        }

        public static InterfaceAddressBean getListenBookStateUrl() {
            return InterfaceUrls.getBookListenState();
        }

        public static InterfaceAddressBean listenBookState() {
            return InterfaceUrls.getBookListenState();
        }

        public static InterfaceAddressBean getCommentReplyListUrl() {
            return at(COMMENT, "/cx/bookComment/replyList");
        }

        public static InterfaceAddressBean getContinuitySignInReward() {
            return InterfaceUrls.getContinuitySignInReward();
        }

        public static InterfaceAddressBean getExitRecommendUrl() {
            return InterfaceUrls.getRecommandBooksByBookId();
        }

        public static InterfaceAddressBean getLogoutSwitchUrl() {
            return InterfaceUrls.getLogoutSwitch();
        }

        public static InterfaceAddressBean getLogoutUrl() {
            return InterfaceUrls.logout();
        }

        public static InterfaceAddressBean getReaderActivityUrl() {
            return InterfaceUrls.getActivity();
        }

        public static InterfaceAddressBean getRegisterIdUrl() {
            return at(STAY_ACTIVITY, "/push/registerId");
        }

        public static InterfaceAddressBean getWakeUpUrl() {
            return at(STAY_ACTIVITY, "/push/wakeUp");
        }

        public static InterfaceAddressBean getRewardCoinUrl() {
            return InterfaceUrls.addCoin();
        }

        public static InterfaceAddressBean getSigninHome() {
            return InterfaceUrls.getSigninHome();
        }

        public static InterfaceAddressBean getTaskListUrl() {
            return InterfaceUrls.getUserTaskList();
        }

        public static InterfaceAddressBean taskList() {
            return InterfaceUrls.getUserTaskListWithGroup();
        }

        public static InterfaceAddressBean getTotalCoin() {
            return InterfaceUrls.getTotalCoin();
        }

        public static InterfaceAddressBean totalCoin() {
            return InterfaceUrls.getTotalCoin();
        }

        public static InterfaceAddressBean todayCoin() {
            return InterfaceUrls.getTodayIncomeCoin();
        }

        public static InterfaceAddressBean todaySign() {
            return InterfaceUrls.getTodaySignIn();
        }

        public static InterfaceAddressBean getWelfareAward() {
            return InterfaceUrls.getWelfareAward();
        }

        public static InterfaceAddressBean signInClick() {
            return InterfaceUrls.signInClick();
        }

        public static InterfaceAddressBean guessYouLike() {
            return InterfaceUrls.getIndexysLikeMore();
        }

        public static InterfaceAddressBean informationFlow() {
            return at(BOARD, "/cx/index/informationFlow");
        }

        public static InterfaceAddressBean newInformationFlow() {
            return at(BOARD, "/cx/index/newInformationFlow");
        }

        public static InterfaceAddressBean integralBookRecord() {
            return at(MAIN, "/cx/integral/bookRecord");
        }

        public static InterfaceAddressBean recommend() {
            return InterfaceUrls.getBookRecommend();
        }

        public static InterfaceAddressBean reportDeviceInfo() {
            return InterfaceUrls.saveUserInfo();
        }

        public static InterfaceAddressBean userHobby() {
            return InterfaceUrls.getUserPreference();
        }

        public static InterfaceAddressBean saveUserHobby() {
            return InterfaceUrls.updateUserPreference();
        }

        public static InterfaceAddressBean sensorsServer() {
            return InterfaceUrls.getShence();
        }

        public static InterfaceAddressBean sliderBarData() {
            return InterfaceUrls.getMySidebar();
        }

        public static InterfaceAddressBean taskReportUrl() {
            return InterfaceUrls.taskStatusUpdate();
        }

        public static InterfaceAddressBean taskStatus() {
            return at(MAIN, "/cx/userscore/taskStatus");
        }

        public static InterfaceAddressBean typeBookList() {
            return InterfaceUrls.getTagBooks();
        }

        public static InterfaceAddressBean vipStatus() {
            return InterfaceUrls.getUserVipInfo();
        }

        public static InterfaceAddressBean volumeCdnInfo() {
            return InterfaceUrls.getCdnVolume();
        }

        public static InterfaceAddressBean volumeUpdate() {
            return InterfaceUrls.getVolume();
        }

        public static InterfaceAddressBean getIntegralEarnList() {
            return InterfaceUrls.getIntegralEarnList();
        }

        public static InterfaceAddressBean getWithdrawHistoryList() {
            return InterfaceUrls.getWithdrawHistoryList();
        }
    }

    /** Addresses of the board, comment and topic interfaces. */
    public static final class ApiUrls {
        private ApiUrls() {
        }

        /** Where MobUtils posts the one-tap sign-in token to bind or log in. */
        public static InterfaceAddressBean getUrl() {
            return InterfaceUrls.oneClickBind();
        }

        public static InterfaceAddressBean competitiveTitle() {
            return InterfaceUrls.getNewIndexys();
        }

        public static InterfaceAddressBean newCompetitiveTitle() {
            return InterfaceUrls.getConfigList();
        }

        public static InterfaceAddressBean newBoardData() {
            return InterfaceUrls.getConfigItems();
        }

        public static InterfaceAddressBean boardBottomBooks() {
            return InterfaceUrls.getConfigMore();
        }

        public static InterfaceAddressBean shelfRecommend() {
            return InterfaceUrls.getBookShelfBookList();
        }

        public static InterfaceAddressBean getBookDetailsUrl() {
            return InterfaceUrls.getBookDetailYs();
        }

        public static InterfaceAddressBean getCommentListUrl() {
            return InterfaceUrls.getBookCommentList2();
        }

        public static InterfaceAddressBean getWriteCommentUrl() {
            return InterfaceUrls.addBookComment();
        }

        public static InterfaceAddressBean getBookTopicUrl() {
            return InterfaceUrls.getTopicDetails();
        }

        public static InterfaceAddressBean thumbUpComment() {
            return InterfaceUrls.thumbUpComment();
        }

        public static InterfaceAddressBean cancelThumbUp() {
            return InterfaceUrls.cancelThumbUp();
        }
    }
}
