/*
 * Static helpers that call the reader's server endpoints, mostly as blocking requests built
 * through HttpRequests, tagged with requestTag and converted to a String. Each public method
 * except fetchVolumeCdnInfo first checks connectivity through checkNetwork. When offline, a method
 * returns an empty string or null, or returns without sending anything. In the blocking methods, a
 * thrown request is printed and gives that same empty result, and call.execute() holds the
 * caller's thread until the body is read. submitEarnIntegral and reportTask instead send their
 * requests with callbacks and report to a RequestDataListener, while checkBookUpdates bypasses
 * HttpRequests with its own OkHttpClient and hand-set headers.
 */
package com.ixneren.readerapi.network.request;

import android.os.Build;
import android.text.TextUtils;

import ad.internal.HttpRequests;
import com.ixneren.dbservice.aidl.OperateShelfInfo;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.index.entity.VolumeCdnInfo;
import com.ixneren.reader.ui.util.BaseApplication;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EarnMoneyUtil.EarnReportTaskBean;
import com.ixneren.reader.util.encrypt.ByteStreamWriter;
import com.ixneren.reader.util.encrypt.EncryptUtils;
import com.ixneren.readerapi.entity.BookUpdateBean;
import com.ixneren.readerapi.entity.EarnIntegralAddBean;
import com.ixneren.readerapi.entity.VolumeUpdateBean;
import com.ixneren.readerapi.network.ReaderDataService;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.DeviceUtils;
import com.common.libraries.log.SignUtils;
import com.common.util.Logger;
import com.cysanor.base.okutil.adapter.Call;
import com.cysanor.base.okutil.convert.StringConvert;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.xiadu.book.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Has no instance state; everything is reached through static methods, and the shared requestTag
 * marks the blocking HttpRequests calls.
 */
public class ReaderApiClient {

    /**
     * Every synchronous request built through HttpRequests in this class carries this tag.
     */
    private static final String requestTag = "b";

    /**
     * Private, so the class cannot be instantiated and is used only through its static methods.
     */
    private ReaderApiClient() {
    }

    /**
     * Returns whether a network is available. A toast is shown only when showTip is true, and of
     * the callers here only fetchBookInfo passes true.
     */
    private static boolean checkNetwork(boolean showTip) {
        if (DeviceUtils.isNetworkAvailable()) {
            return true;
        }
        if (showTip) {
            ToastUtil.show(R.string.txt_network_exception);
        }
        return false;
    }

    /**
     * 获取服务端书籍信息
     *
     * @param bookId 本站ID
     * @return 获取成功返回 JSON String 失败返回 ""
     */
    public static String fetchBookInfo(String bookId) {
        if (!checkNetwork(true)) {
            return "";
        }
        // bookInfo() supplies the full address, and the bookId goes as a query parameter.
        // StringConvert with adapt() yields a Call whose execute() returns the raw body text
        // without parsing it.
        Call<String> call = HttpRequests.<String>get(UrlManager.ApiEndpoints.bookInfo().toString())
                .tag(requestTag)
                .params("bookId", bookId)
                .converter(new StringConvert())
                .adapt();

        // Returns "" both when there is no network and when the request throws.
        String bookInfo = "";
        try {
            Response<String> response = call.execute();
            bookInfo = response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookInfo;
    }

    /**
     * 获取单章内容（full=1）
     *
     * @param bookId  本站ID
     * @param chapter 章节ID
     * @return 成功获取返回章节内容 否则返回""
     */
    public static String fetchChapterFull(String bookId, String chapter) {
        return fetchChapter(bookId, chapter, true);
    }

    /**
     * 获取单章内容（full=0）
     *
     * @param bookId  本站ID
     * @param chapter 章节ID
     * @return 成功获取返回章节内容 否则返回""
     */
    public static String fetchChapter(String bookId, String chapter) {
        return fetchChapter(bookId, chapter, false);
    }

    /**
     * Shared by fetchChapterFull and fetchChapter. The host always comes from chapterContent(),
     * but the path comes from chapterDetail() in full mode and from chapterContent() otherwise.
     * For example, fetchChapterFull("12", "34") requests the chapterDetail path with bookId=12,
     * chapterId=34 and full=1.
     */
    private static String fetchChapter(String bookId, String chapterId, boolean isFullBookMode) {
        if (!checkNetwork(false)) {
            return "";
        }
        // full=1 与 full=0 使用不同的请求地址
        GetRequest get = HttpRequests.get(UrlManager.ApiEndpoints.chapterContent().getDomainName()
                + (isFullBookMode ? UrlManager.ApiEndpoints.chapterDetail().getRequestAddress()
                : UrlManager.ApiEndpoints.chapterContent().getRequestAddress()))

                .tag(requestTag);

        Call<String> call;
        // The two branches differ only in the full value sent, "1" or "0"; the bookId and
        // chapterId parameters are the same.
        if (isFullBookMode) {
            call = get.params("bookId", bookId)
                    .params("chapterId", chapterId)
                    .params("full", "1")
                    .converter(new StringConvert())
                    .adapt();
        } else {
            call = get.params("bookId", bookId)
                    .params("chapterId", chapterId)
                    .params("full", "0")
                    .converter(new StringConvert())
                    .adapt();
        }

        // An empty string is returned both offline and when execute throws.
        String fullChapter = "";
        try {
            Response<String> response = call.execute();
            fullChapter = response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullChapter;
    }

    /**
     * 将任务参数加密后以字节流 POST 提交
     *
     * @param earnAppId 任务ID
     * @param apkName   任务包名
     * @param etype     任务大类型
     * @param adType    任务小类型
     * @param listener  接口回调
     */
    public static void submitEarnIntegral(final int earnAppId, final String apkName, final int etype, final int adType, final RequestDataListener<EarnIntegralAddBean> listener) {
        // Offline, the method returns at once and the listener is never called.
        if (!checkNetwork(false)) {
            return;
        }
        // Picks one of five public keys, index 0 to 4.
        int keyIdx = new Random().nextInt(5);
        // The key index and the URL are fixed before the body is built. The index must match the
        // key used in the encryption below, because the same keyIdx is sent in the ek header.
        String url = UrlManager.ApiEndpoints.earnIntegralAdd().toString();

        HttpHeaders headers = new HttpHeaders();
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/octet-stream");
        // ek sends keyIdx as text alongside the body; for example, ek=3 when the body was
        // encrypted with earnRsaPublicKeys[3].
        headers.put("ek", "" + keyIdx);
        // The payload is a query-string-like text starting with '?', and apkName is inserted as
        // given. For example, earnAppId 7, apkName a.b, etype 1 and adType 2 give
        // ?earnId=7&earnApkName=a.b&etype=1&adType=2.
        String payload = "?earnId=" + earnAppId + "&earnApkName=" + apkName + "&etype=" + etype + "&adType=" + adType;

        byte[] bodyBytes = null;
        try {
            // If encrypt itself throws, bodyBytes stays null and the check below reports an error.
            // If a later stream step throws, bodyBytes still holds the encrypted bytes, and those
            // are what gets sent.
            bodyBytes = EncryptUtils.encrypt(payload.getBytes("utf-8"), ReaderDataService.earnRsaPublicKeys[keyIdx]);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            dos.write(bodyBytes);
            // encryptedConent is a copy of the encrypted bytes taken from the stream buffer.
            byte[] encryptedConent = bos.toByteArray();
            // The buffer is reset so the final body holds only what ByteStreamWriter writes for
            // the encrypted bytes, not the raw bytes written just before.
            bos.reset();
            ByteStreamWriter.write(encryptedConent, dos);
            bodyBytes = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Encryption failure is reported to the listener as code 500 without sending a request.
        if (bodyBytes == null) {
            listener.onResponse(null, new RequestDataException(500, "error"));
            return;
        }
        // The callback form of execute is used, so this method returns before the response
        // arrives, and the listener is called later from onSuccess or onError.
        HttpRequests.<EarnIntegralAddBean>post(url)
                .headers(headers)
                .upBytes(bodyBytes, HttpParams.MEDIA_TYPE_STREAM)
                .execute(new JsonCallback<EarnIntegralAddBean>() {
                    @Override
                    public void onSuccess(Response<EarnIntegralAddBean> response) {
                        if (listener != null) {
                            listener.onResponse(response.body(), null);
                        }
                    }

                    @Override
                    public void onError(Response<EarnIntegralAddBean> response) {
                        // The base JsonCallback error handling runs first, then the listener is
                        // told.
                        super.onError(response);
                        if (listener != null) {
                            // The listener always gets code 500 with the exception's text,
                            // whatever the HTTP status was.
                            listener.onResponse(null, new RequestDataException(500, response.getException().toString()));
                        }
                    }
                });
    }


    /**
     * 云端同步_上传书架
     *
     * @param shelfInfos 书架操作记录
     * @return 接口返回内容，失败返回 null
     */
    public static String uploadShelfToCloud(List<OperateShelfInfo> shelfInfos) {
        // Offline, the method returns null, which is also its result when execute throws.
        if (!checkNetwork(false)) {
            return null;
        }
        // The operation records are serialised by JsonUtils, and the same JSON is logged before it
        // is sent.
        String jsonString = JsonUtils.toJson(shelfInfos);
        Logger.debug("RequestCloudUpload", jsonString);
        byte[] content = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            content = jsonString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "application/json");
        headers.put("uuid", DeviceUtils.getUuid());

        // The application instance supplies the app id and sign key used in the token signature.
        BaseApplication app = GlobalApp.getInstance();

        String token = "";
        try {
            // For example, with app id A, encoded token seed T, time 1000 and sign key K, the
            // signed text is AT1000K.
            token = URLEncoder.encode(DeviceUtils.getTokenSeed(), "UTF-8");
            long t = System.currentTimeMillis();
            // The same signature input as in NetworkUtils.sendSignedRequest; the signing time t is
            // sent as the timestamp header.
            String signText = app.getAppId() + token + t + app.getSignKey();
            headers.put("timestamp", String.valueOf(t));
            headers.put("token", SignUtils.sign(signText, ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A blocking POST of the JSON bytes with the signed headers. The response text is returned
        // unparsed.
        Call<String> call = HttpRequests.<String>post(UrlManager.ApiEndpoints.cloudShelfUpload().toString()).tag(requestTag)
                .headers(headers)
                .upBytes(content, HttpParams.MEDIA_TYPE_JSON).converter(new StringConvert()).adapt();

        String result = null;
        try {
            Response<String> execute = call.execute();
            result = execute.body();
            // The response is logged as received, before it is returned.
            Logger.debug("uploadToCloud", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取单章内容（full=0）
     *
     * @param bookId  本站ID
     * @param chapter 章节ID
     * @return 成功获取返回章节内容 否则返回""
     */
    public static String fetchChapterSummary(String bookId, String chapter) {
        if (!checkNetwork(false)) {
            return "";
        }
        // Unlike fetchChapter(bookId, chapter), this uses the chapterDetail address with full=0.
        Call<String> call = HttpRequests.<String>get(UrlManager.ApiEndpoints.chapterContent().getDomainName() + UrlManager.ApiEndpoints
                .chapterDetail().getRequestAddress()).tag(requestTag)
                .params("bookId", bookId)
                .params("chapterId", chapter)
                .params("full", "0")
                .converter(new StringConvert())
                .adapt();

        // As with the other chapter fetches, an empty string is returned when execute throws.
        String summary = "";
        try {
            Response<String> response = call.execute();
            summary = response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * 获取章节分页内容：页面服务上的 /chapterId/pageId，失败返回""
     */
    public static String getPageContent(String chapterId, String pageId) {
        if (!checkNetwork(false)) {
            return "";
        }
        // The address is the page host's domain followed by the two ids as path segments. For
        // example, chapterId 12 and pageId 3 give the domain plus /12/3, with no query parameters
        // added.
        Call<String> call = HttpRequests.<String>get(UrlManager.ApiEndpoints.pageContentHost().getDomainName()
                + "/" + chapterId + "/" + pageId).tag(requestTag)
                .converter(new StringConvert())
                .adapt();
        String page = "";
        try {
            Response<String> response = call.execute();
            page = response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;
    }

    /**
     * 卷更新Get参数：bookId 书籍ID   updatetime 更新时间
     */
    public static VolumeUpdateBean fetchVolumeUpdate(String bookId, long updateTime) {
        // Returns null when there is no network, the body is empty or the request throws.
        if (!checkNetwork(false)) {
            return null;
        }
        // updatetime is sent as the decimal text of the long; for example, 12345 becomes "12345".
        Call<String> call = HttpRequests.<String>get(UrlManager.ApiEndpoints.volumeUpdate().toString())
                .tag(requestTag)
                .params("bookId", bookId)
                .params("updatetime", updateTime + "")
                .converter(new StringConvert())
                .adapt();
        try {
            Response<String> response = call.execute();
            String stringResponse = response.body();
            // An empty or null body yields null rather than an empty bean.
            if (!TextUtils.isEmpty(stringResponse)) {
                // If parseJson throws, the catch below handles it and the method returns null.
                return (VolumeUpdateBean) new VolumeUpdateBean().parseJson(stringResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 批量获取书籍更新数据
     */
    public static BookUpdateBean checkBookUpdates(List<ShelfBook> books) {
        // Offline, the method returns null before building the request body.
        if (!checkNetwork(false)){
            return null;
        }


        StringBuffer bookIds = new StringBuffer();
        // The JSON is built by hand. The loop appends a comma after every entry, so removing the
        // last comma leaves a valid list. With null or empty books the body is an empty string,
        // not an empty list.
        if (books != null && !books.isEmpty()) {
            bookIds.append("{\"books\":[");
            for (ShelfBook sc : books) {
                // Null or empty ids are written as "". For example, a book with id 5, read chapter
                // 9 and no last chapter adds {"bookId":"5","chapterId":"9","lastChapterId":""}, to
                // the buffer.
                bookIds.append("{" + "\"bookId\":" + "\"" + (TextUtils.isEmpty(sc.getBookId()) ? "" : sc.getBookId()) + "\",\"chapterId\":\"" + (TextUtils.isEmpty(sc.getReadChapter()) ? "" : sc.getReadChapter()) + "\",\"lastChapterId\":\"" + (TextUtils.isEmpty(sc.getLastChapter())? "" : sc.getLastChapter()) + "\"" + "},");
            }
            // The comma just appended after the final entry is the last one in the buffer, so two
            // books end up as {"books":[{...},{...}]}.
            bookIds.deleteCharAt(bookIds.lastIndexOf(","));
            bookIds.append("]}");
        }


        byte[] content = null;
        try {
            content = bookIds.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The media type carries charset utf-8 to match the getBytes encoding above.
        MediaType  mJSON     = MediaType.parse("application/json; charset=utf-8");
        // This call uses its own OkHttpClient with 10 s connect and read timeouts instead of
        // HttpRequests, so the request tag and shared settings do not apply.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        RequestBody requestBody =  RequestBody.create(mJSON, content);



        GlobalApp app = GlobalApp.getInstance();
        String appname = "cxb";
        try {
            appname = URLEncoder.encode("sampleapp", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // The headers carry the app identity: account id, uuid, app id (sent as both cnid and
        // channelId), version name and code, channel, package name, SDK level and platform.
        // header() replaces any earlier value of the same name.
        Request request =
                new Request.Builder().header("uid", "" + app.getAccountId())
                        .header("uuid", DeviceUtils.getUuid())
                        .header("cnid", app.getAppId())
                        .header("version", app.getVersionName())
                        .header("umeng", app.getAppChannel())
                        .header("packname", app.getPackageName())
                        .header("oscode", "" + Build.VERSION.SDK_INT)
                        .header("vcode", "" + app.getVersionCode())
                        .header("other", "a")
                        .header("channelId", app.getAppId())
                        .header("platform", "android")
                        .header("appname", appname)
                        .header("Connection", "Keep-Alive")
                        .header("Charset", "UTF-8")
                        .header("Content-Type", "application/json")
                        .url(UrlManager.ApiEndpoints.bookUpdate().toString())
                        .post(requestBody)
                        .build();


        BookUpdateBean bookUpdateBean = null;
        String result = "";
        try {
            // A blocking call on the caller's thread; body().string() reads the whole response
            // before it is parsed.
            okhttp3.Response response = client.newCall(request).execute();
            result = response.body().string();
            // Only IOException is caught, so any unchecked exception from the call or from
            // parseJson reaches the caller.
            bookUpdateBean = (BookUpdateBean) new BookUpdateBean().parseJson(result);
        } catch (IOException  e) {
            e.printStackTrace();
        }

        // The result is null when an IOException occurred.
        return bookUpdateBean;
    }


    /**
     * uid：用户id
     * "taskid"  任务id
     * "status" 状态
     *
     * @param taskid   任务id
     * @param status   状态
     * @param myTaskId 我的任务id
     * @param type     类型
     */
    public static void reportTask(final RequestDataListener<EarnReportTaskBean> requestDataListener, int taskid, int status, int myTaskId,int type) {
        // Offline, the method returns without calling the listener.
        if (!checkNetwork(false)) {
            return;
        }
        String url = UrlManager.ApiEndpoints.earnReportTask().toString();

        // Every value is sent as a string, and uid is the current account id from GlobalApp.
        HttpParams params = new HttpParams();
        params.put("uid", "" + GlobalApp.getInstance().getAccountId());
        params.put("taskid", "" + taskid);
        params.put("status", "" + status);
        params.put("type", "" + type);
        params.put("myTaskId",""+myTaskId);
        // Asynchronous: the listener gets the parsed body on success or a code 500 error carrying
        // the exception text, and is never called when there is no network.
        HttpRequests.<EarnReportTaskBean>get(url).params(params).execute(new JsonCallback<EarnReportTaskBean>() {
            @Override
            public void onSuccess(Response<EarnReportTaskBean> response) {
                if (requestDataListener != null) {
                    requestDataListener.onResponse(response.body(), null);
                }
            }

            @Override
            public void onError(Response<EarnReportTaskBean> response) {
                super.onError(response);
                if (requestDataListener != null) {
                    requestDataListener.onResponse(null, new RequestDataException(500, response.getException().toString()));
                }
            }
        });
    }


    /**
     * Sends a GET to the taskStatus endpoint and hands the listener to ReportStatusCallback.
     * Offline, nothing is sent and the listener is not called.
     */
    public static void makeUpTask(final RequestDataListener<String> requestDataListener, String etype, int taskid) {
        if (!checkNetwork(false)) {
            return;
        }
        String url = UrlManager.ApiEndpoints.taskStatus().toString();

        HttpParams params = new HttpParams();
        params.put("uid", "" + GlobalApp.getInstance().getAccountId());
        params.put("id", "" + taskid);
        // The etype argument is sent as status and taskid as id.
        params.put("status", etype);
        ((GetRequest) HttpRequests.get(url).params(params)).execute(new ReportStatusCallback(requestDataListener));
    }

    /**
     * Unlike the other fetches, this one makes no network check first. Returns null when the body
     * is empty or the request throws.
     */
    public static VolumeCdnInfo fetchVolumeCdnInfo(String bookId) {
        VolumeCdnInfo volumeCdnInfo = null;
        try {
            // The call is built inside the try, so an exception while building it is also caught
            // and gives null.
            Call<String> call = HttpRequests.<String>get(UrlManager.ApiEndpoints.volumeCdnInfo().toString())
                    .tag(requestTag)
                    .params("bookId", bookId)
                    .converter(new StringConvert())
                    .adapt();
            Response<String> execute = call.execute();
            // A null Response is checked as well as an empty body before parsing.
            if (execute != null && !TextUtils.isEmpty(execute.body())) {
                volumeCdnInfo = (VolumeCdnInfo) new VolumeCdnInfo().parseJson(execute.body());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumeCdnInfo;
    }
}
