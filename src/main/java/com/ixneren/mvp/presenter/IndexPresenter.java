/*
 * Sends the home screen's network requests through the shared HttpRequests client and passes the
 * results either to the view or to callback classes that receive this presenter. Several methods
 * first register getStandardHeaders as common headers on that client. Most requests are tagged
 * with getHttpTag. The ad-hike book request has its own "getAdHikeBook" tag, so cancleHttp can
 * cancel just that request. A successful reportDeviceInfo leads into getAdHikeBook, and doRead
 * later opens whatever book AdHikeBookCache holds. analyzeBook maps one JSON object to a
 * BookDetail for callers in this package.
 */
package com.ixneren.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import ad.internal.HttpRequests;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.BaseUserHobbyInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SignCycleManager;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.welfare.entity.SubBoardStatusInfo;
import com.ixneren.welfare.entity.SubInfo;
import com.common.libraries.log.SignUtils;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.AdHikeBookCache;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;

import core.reader.mvp.contract.home.IndexContract;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class IndexPresenter extends BasePresenter<IndexContract.IndexView> implements IndexContract.IndexPresent {

    private static final String TAG = "IndexPresenter";

    /**
     * Written only by getSliderBarData: it is true when getAccountId returns -1, the same value
     * this class uses as the uid when no account is loaded.
     */
    boolean isNewUser = false;

    /**
     * Fetches the board status. Only a body with code 0 and non-null data changes anything:
     * analytics is enabled exactly when isShow is "0", so "1" turns it off. Any exception thrown
     * while building or sending the request is printed and swallowed.
     */
    public void getBoardNew(){
        try {
            HttpRequests.get(UrlManager.ApiEndpoints.boardStatus().toString())
                    .tag(getHttpTag())
                    .execute(new JsonCallback<SubBoardStatusInfo>() {
                        @Override
                        public void onSuccess(Response<SubBoardStatusInfo> response) {
                            if(response != null){
                                SubBoardStatusInfo subInfo = response.body();
                                if(subInfo != null && subInfo.getCode()==0 && subInfo.getData()!=null){
                                    GlobalApp.getInstance().setAnalyticsEnabled(subInfo.getData().getIsShow().equals("0"));
                                }
                            }
                        }
                    });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Adds the standard headers, then POSTs the uid as a form parameter. VipInfoCallback gets this
     * presenter to handle the reply.
     */
    public void getVipStatus(String userId){
        String url = UrlManager.ApiEndpoints.vipStatus().toString();
        HttpRequests.getClient().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        params.put("uid", userId);
        HttpRequests.post(url).params(params).tag(getHttpTag()).execute(new VipInfoCallback(this));
    }

    public void getAdHikeBook() {
        HttpRequests.getClient().addCommonHeaders(getStandardHeaders());
        // Uses the literal tag "getAdHikeBook" instead of getHttpTag, which lets cancleHttp cancel
        // only this request and leave the others running.
        HttpRequests.get(UrlManager.ApiEndpoints.adHikeBook().toString())
                .tag("getAdHikeBook")
                .execute(new IndexBookCallback(this));
    }

    /**
     * Has no tag, so cancleHttp cannot cancel it. ShelfBookCallback handles the reply.
     */
    public void getBookDetails(String bookId){
        HttpRequests.get(UrlManager.ApiEndpoints.bookDetails().toString())
                .params("bookid", bookId)
                .execute(new ShelfBookCallback(this));
    }

    public void cancleHttp(){
        HttpRequests.getClient().cancelTag("getAdHikeBook");
    }

    /**
     * Acts only when the cache holds a book with a non-empty bookId. The context is cast to
     * Activity, so callers must pass an Activity. The cache is cleared after opening, so a
     * repeated call does nothing until the cache is filled again.
     */
    public void doRead(Context context) {
        if(AdHikeBookCache.getInstance().getBook()!= null
                && !TextUtils.isEmpty(AdHikeBookCache.getInstance().getBook().getBookId())){
            ReaderFacade.getInstance().openBookWithReferrer((Activity) context,AdHikeBookCache.getInstance().getBook(),
                    "AdHikeBook");
            AdHikeBookCache.getInstance().clear();
        }
    }

    @Override
    protected String getHttpTag() {
        return IndexPresenter.class.getName();
    }

    @Override
    protected String getHttpUrl() {
        // Joins the domain and request address as they are, with no separator added.
        // getSliderBarData posts to this URL.
        return UrlManager.ApiEndpoints.sliderBarData().getDomainName() + UrlManager.ApiEndpoints.sliderBarData().getRequestAddress();
    }

    @Override
    public void getTodaySign(int signType) {

        // The sign cycle is looked up by the account id as a string, or by "-1" when loadAccount
        // returns null. The uid parameter below uses the same fallback.
        int cycleNo  = SignCycleManager.getInstance().getCycleNo(String.valueOf(GlobalApp.getInstance().loadAccount() == null?
                -1 :GlobalApp.getInstance().loadAccount().getId()));

        HttpRequests.get(UrlManager.ApiEndpoints.todaySign().toString())
                .params("appName", "xiadu")
                .params("cycleNo",String.valueOf(cycleNo))
                .params("signType",""+1)
                .params("uid", String.valueOf(GlobalApp.getInstance().loadAccount() != null ? GlobalApp.getInstance().loadAccount().getId() : -1))
                .tag(getHttpTag())
                .execute(new SignCallback(this));

    }

    /**
     * 新人信息采集
     */
    @Override
    public void getSliderBarData() {
        // The standard headers go on the client before the parameters are built, so they also
        // apply to this POST.
        HttpRequests.getClient().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        GlobalApp globalApp = GlobalApp.getInstance();
        String deviceId = NetworkUtils.getDeviceId();
        int uid = globalApp.getAccountId();
        isNewUser = uid == -1;

        try {
            params.put("uid", uid + "");
            params.put("uuid", NetworkUtils.getUuid());
            params.put("cnid", globalApp.getAppId());
            params.put("version", globalApp.getVersionName());
            params.put("packname", globalApp.getPackageName());
            params.put("platform", "android");
            // The token string is appId, then the URL-encoded deviceId, then the timestamp, then
            // the sign key. For example, "a", "d", 1234 and "k" give "ad1234k". Only the signed
            // result and the timestamp are sent; the encoded deviceId itself is not.
            String urlDeviceId = URLEncoder.encode(deviceId, "UTF-8");
            long timestamp = System.currentTimeMillis();
            String token = globalApp.getAppId() + urlDeviceId + timestamp + globalApp.getSignKey();
            params.put("timestamp", String.valueOf(timestamp));
            params.put("token", SignUtils.sign(token, ""));
            params.put("SensorsId", SensorsTracker.getInstance().getAnonymousId2());
            params.put("preference", String.valueOf(GlobalApp.getInstance().getHobbyCode()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpRequests.post(getHttpUrl())
                .tag(getHttpTag())
                .params(params)
                .execute(new SidebarCallback(this));
    }

    /**
     * The uid header is added only when an account is loaded, while uuid is always added.
     * MyCenterPresenter's version always sends uid.
     */
    public HttpHeaders getStandardHeaders() {
        HttpHeaders httpHeaders = new HttpHeaders();
        AccountData account = GlobalApp.getInstance().loadAccount();
        if (account != null)
            httpHeaders.put("uid", "" + account.getId());
        httpHeaders.put("uuid", NetworkUtils.getUuid());
        return httpHeaders;
    }

    @Override
    public void getDialogData() {
        // The URL is built from domain plus address, the same way as getHttpUrl, but for the
        // dialog endpoint. It is sent with the app name, version and channel id.
        String url = UrlManager.ApiEndpoints.dialogData().getDomainName() + UrlManager.ApiEndpoints.dialogData().getRequestAddress();
        HttpRequests.getClient().addCommonHeaders(getStandardHeaders());
        HttpParams params = new HttpParams();
        params.put("appname", "xiadu");
        params.put("version", GlobalApp.getInstance().getVersionName());
        params.put("cnid", GlobalApp.getInstance().getAppId());
        HttpRequests.post(url).params(params).tag(getHttpTag()).execute(new TemplateDialogCallback(this));
    }

    /**
     * 获取用户的偏好数据
     */
    @Override
    public void getUserHobby(String userId) {
        // Retries once. The mRootView check drops replies that arrive while no view is attached,
        // and the view is called only when the body has code 0.
        HttpRequests.get(UrlManager.ApiEndpoints.userHobby().toString())
                .params("uid", userId)
                .tag(getHttpTag())
                .retryCount(1)
                .execute(new JsonCallback<BaseUserHobbyInfo>() {
                    @Override
                    public void onSuccess(Response<BaseUserHobbyInfo> response) {
                        if (mRootView == null) {
                            return;
                        }
                        BaseUserHobbyInfo result = response.body();

                        if(result != null && result.getCode()==0)
                            mRootView.resultUserHobbyInfo(result.getData());
                    }
                });
    }

    /**
     * 保存用户的偏好数据
     */
    @Override
    public void saveUserHobby(String  userId,int preference) {
        // Sends the preference as a string query parameter and retries once. As in getUserHobby,
        // the view is called only when one is attached and the code is 0.
        HttpRequests.get(UrlManager.ApiEndpoints.saveUserHobby().toString())
                .params("uid", userId)
                .params("preference", String.valueOf(preference))
                .tag(getHttpTag())
                .retryCount(1)
                .execute(new JsonCallback<BaseUserHobbyInfo>() {
                    @Override
                    public void onSuccess(Response<BaseUserHobbyInfo> response) {
                        if (mRootView == null) {
                            return;
                        }
                        BaseUserHobbyInfo result = response.body();
                        if(result != null && result.getCode()==0)
                            mRootView.resultSaveUserHobbyInfo(result.getData());
                    }
                });
    }

    @Override
    public void reportDeviceInfo() {

        try {
            // The device info string is URL-encoded before it goes in parameter "a". Only a reply
            // with code 0 triggers getAdHikeBook, so the ad book is fetched only after a
            // successful report.
            HttpRequests.post(UrlManager.ApiEndpoints.reportDeviceInfo().toString())
                    .tag(getHttpTag())
                    .params("a", URLEncoder.encode(NetworkUtils.getDeviceInfo(2),"UTF-8"))
                    .execute(new JsonCallback<SubInfo>() {
                        @Override
                        public void onSuccess(Response<SubInfo> response) {
                            if(response != null){
                                SubInfo subInfo = response.body();
                                if(subInfo != null && subInfo.getCode()==0){
                                    getAdHikeBook();
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getClipboard(Activity activity) {
        // The URL is fixed, with its query already included. ClipboardBookCallback also gets the
        // activity for its follow-up work.
        String url = "https://open.bookapp.example/common/service/getClipboard.aspx?appName=CXB_AKSJS";

        HttpRequests.getClient().addCommonHeaders(getStandardHeaders());
        HttpRequests.get(url)
                .tag(getHttpTag())
                .execute(new ClipboardBookCallback(this, activity));
    }

    /**
     * Returns null for null input. Otherwise each field is read through JsonFieldReader, and
     * categoryName fills both the type and the categoryName fields.
     */
    final BookDetail analyzeBook(JSONObject itemObj) {
        if(itemObj == null) {
            return null;
        }
        BookDetail bookDetail = new BookDetail();
        bookDetail.setBookId(JsonFieldReader.getString(itemObj, "bookId"));
        bookDetail.setAuthor(JsonFieldReader.getString(itemObj, "authorName"));
        bookDetail.setCover(JsonFieldReader.getString(itemObj, "bookImg"));
        bookDetail.setStatus(JsonFieldReader.getString(itemObj, "bookStatue"));
        bookDetail.setName(JsonFieldReader.getString(itemObj, "bookName"));
        bookDetail.setType(JsonFieldReader.getString(itemObj, "categoryName"));
        bookDetail.setSummary(JsonFieldReader.getString(itemObj, "introduction"));
        bookDetail.setUpdateDate(JsonFieldReader.getString(itemObj, "updateDate"));
        bookDetail.setPopularity(JsonFieldReader.getString(itemObj, "popularity"));
        bookDetail.setOnline(JsonFieldReader.getString(itemObj, "online"));
        bookDetail.setGrade(JsonFieldReader.getString(itemObj, "grade"));
        bookDetail.setCategoryName(JsonFieldReader.getString(itemObj, "categoryName"));
        bookDetail.setBookChapterCount(JsonFieldReader.getInt(itemObj,"bookChapterCount"));
        String typeColorStr = JsonFieldReader.getString(itemObj, "categoryColor");
        // The colour is set only when the string starts with "#" and parses. "#FF0000" gives
        // 0xFFFF0000, while "FF0000" or a malformed value leaves typeColor at BookDetail's
        // default.
        if (!TextUtils.isEmpty(typeColorStr) && typeColorStr.startsWith("#")) {
            try {
                bookDetail.setTypeColor(Color.parseColor(typeColorStr.trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        bookDetail.setWords(JsonFieldReader.getString(itemObj, "wordCount"));
        bookDetail.setFreeChapterNumber(JsonFieldReader.getInt(itemObj, "freeChapterNumber"));
        bookDetail.setListenBookState(JsonFieldReader.getInt(itemObj, "listenBookState"));
        bookDetail.setSecCategoryNumber(JsonFieldReader.getInt(itemObj, "secCategoryNumber"));
        bookDetail.setLastUpdateChapterDate(JsonFieldReader.getString(itemObj, "lastUpdateChapterDate"));
        bookDetail.setLastUpdateChapterId(JsonFieldReader.getString(itemObj, "lastUpdateChapterId"));
        bookDetail.setLastUpdateChapterName(JsonFieldReader.getString(itemObj, "lastUpdateChapterName"));
        bookDetail.setPindaoId(JsonFieldReader.getString(itemObj, "pindaoId"));
        return bookDetail;
    }

}
