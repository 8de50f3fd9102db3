/*
 * Singleton that loads player screen data and reports it through a single PlayerDataListener.
 * requestRecommend posts for recommendations with account headers, and requestListenerState checks
 * whether the book may be listened to. requestBookDetail fetches a book's detail and hands the
 * body back through PlayerDataCallback to parseDetailResponse. Results go to whichever listener
 * was set last, so setListener must come before the requests, and reset clears the listener so a
 * closed screen is not called back. When the network is unavailable, the recommend and detail
 * requests report null at once.
 */
package com.ixneren.player;

import android.graphics.Color;
import android.text.TextUtils;

import ad.internal.HttpRequests;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.index.entity.BookListenerStateInfo;
import com.ixneren.reader.index.entity.BookRecommendBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.model.HttpHeaders;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerDataManager {
    private static final String TAG = "b";
    /**
     * Being volatile, together with the double check in getInstance, lets other threads see the
     * fully built instance without locking on every call.
     */
    public static volatile PlayerDataManager instance;
    /**
     * A single listener is shared by all requests, so results of requests made before a later
     * setListener go to the new listener.
     */
    private PlayerDataListener listener;
    private static final int MAX_COUNT = 3;
    private int count;

    //单例模式
    private PlayerDataManager() {

    }

    /**
     * The lock is taken only while instance is still null. The second check inside stops two
     * threads that both saw null from creating two instances.
     */
    public static PlayerDataManager getInstance() {
        if (instance == null) {
            synchronized (PlayerDataManager.class) {
                if (instance == null) {
                    instance = new PlayerDataManager();
                }
            }
        }
        return instance;
    }

    //请求书籍数据
    public void requestRecommend(String bookId) {
        // When offline, the listener gets null at once and no request is made.
        if (NetworkUtils.isNetworkAvailable()) {
            String url = UrlManager.ApiEndpoints.recommend().toString();
            // The account headers from buildHeaders are added through addCommonHeaders before the
            // post.
            HttpRequests.getInstance().addCommonHeaders(buildHeaders());
            HttpRequests.<BookRecommendBean>post(url).params("bookId", bookId)
                    .params("cnid", GlobalApp.getInstance().getCnid())
                    .params("type", "2").retryCount(1).execute(new JsonCallback<BookRecommendBean>() {
                @Override
                public void onSuccess(Response<BookRecommendBean> response) {
                    BookRecommendBean bean = response.body();
                    // A null body is not reported on success, so the listener hears null only from
                    // an error or from being offline.
                    if (bean != null && listener != null) {
                        listener.onRecommendLoaded(bean);
                    }
                }

                @Override
                public void onError(Response<BookRecommendBean> response) {
                    if (listener != null) {
                        listener.onRecommendLoaded(null);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onRecommendLoaded(null);
            }
        }
    }

    public void setListener(PlayerDataListener listener) {
        this.listener = listener;
    }

    //请求书籍详情数据
    public void requestBookDetail(String bookId) {
        // When offline, both the detail and the everyone-look callbacks get null, the same as
        // parseDetailResponse sends for an empty body.
        if (NetworkUtils.isNetworkAvailable()) {
            HttpRequests.<String>get(UrlManager.ApiEndpoints.bookDetail().toString()).
                    params("bookid", bookId).params("status", "1").execute(new PlayerDataCallback(this));
        } else {
            if (listener != null) {
                listener.onBookDetailLoaded(null);
                listener.onEveryoneLookLoaded(null);
            }
        }
    }

    /**
     * The finally block makes sure the listener's two methods are called, detail first and then
     * the list, so values parsed before a JSONException still arrive. Only the code "SUCCESS"
     * leads to parsing; any other code sends two nulls.
     */
    final void parseDetailResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            if (listener != null) {
                listener.onBookDetailLoaded(null);
                listener.onEveryoneLookLoaded(null);
            }
            return;
        }
        BookDetail bookDetail = null;
        List<BookDetail> everyoneBooks = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = JsonFieldReader.getString(jsonObject, "code");
            if ("SUCCESS".equals(code)) {
                String msg = JsonFieldReader.getString(jsonObject, "msg");
                JSONObject dataobj = JsonFieldReader.getJSONObject(jsonObject, "data");
                if (dataobj != null) {
                    JSONObject bookVo = JsonFieldReader.getJSONObject(dataobj, "bookVo");
                    // When bookVo is absent, parseBookDetail receives null and returns null.
                    bookDetail = parseBookDetail(bookVo);
                    // 解析“大家都在看”数据
                    synchronized (this) {
                        JSONArray jsonArray = JsonFieldReader.getJSONArray(dataobj, "everyoneLookBookList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            count = 0;
                            List<BookDetail> books = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws when an element is not an object. The catch
                                // then leaves everyoneBooks null, while bookDetail keeps its
                                // parsed value.
                                BookDetail bookDetail1 = parseBookDetail(jsonArray.getJSONObject(i));
                                if (bookDetail1 != null) {
                                    // position is the element's index in the JSON array, so it
                                    // follows the server's order.
                                    bookDetail1.setPosition(i);
                                    if (count < MAX_COUNT) {
                                        books.add(bookDetail1);
                                    }
                                }
                            }
                            // A missing or empty array leaves everyoneBooks null rather than an
                            // empty list.
                            everyoneBooks = books;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onBookDetailLoaded(bookDetail);
                listener.onEveryoneLookLoaded(everyoneBooks);
            }
        }
    }

    /**
     * Copies one book's fields into a BookDetail and returns null only for a null object. The keys
     * are the server's, for example bookStatue feeds setStatus and online feeds setOnline.
     */
    private BookDetail parseBookDetail(JSONObject book) {
        if (book == null) {
            return null;
        }
        BookDetail bd = new BookDetail();
        String bookId = JsonFieldReader.getString(book, "bookId");
        bd.setBookId(bookId);
        String authorName = JsonFieldReader.getString(book, "authorName");
        bd.setAuthor(authorName);
        String bookImg = JsonFieldReader.getString(book, "bookImg");
        bd.setCover(bookImg);
        String bookStatue = JsonFieldReader.getString(book, "bookStatue");
        bd.setStatus(bookStatue);
        String bookName = JsonFieldReader.getString(book, "bookName");
        bd.setName(bookName);
        String categoryName = JsonFieldReader.getString(book, "categoryName");
        bd.setType(categoryName);
        String introduction = JsonFieldReader.getString(book, "introduction");
        bd.setSummary(introduction);
        String updateDate = JsonFieldReader.getString(book, "updateDate");// 更新日期
        bd.setUpdateDate(updateDate);
        String popularity = JsonFieldReader.getString(book, "popularity");
        bd.setPopularity(popularity);
        String nowText = JsonFieldReader.getString(book, "online");
        bd.setOnline(nowText);
        String grade = JsonFieldReader.getString(book, "grade");
        bd.setGrade(grade);// 评分
        String updateDateTime = null;// 更新日期时间
        try {
            updateDateTime = JsonFieldReader.getString(book, "updateDateTime");
            bd.setUpdateDateTime(updateDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // categoryName is read a second time, so it feeds both setType and setCategoryName.
        String secCategoryName = JsonFieldReader.getString(book, "categoryName");// 类型
        bd.setCategoryName(secCategoryName);
        int bookChapterCount = JsonFieldReader.getInt(book, "bookChapterCount");// 章节总数
        bd.setBookChapterCount(bookChapterCount);
        String categoryColor = JsonFieldReader.getString(book, "categoryColor");// 类型颜色
        // Only values that begin with "#" are parsed. Color.parseColor throws
        // IllegalArgumentException on an unknown format, and the catch leaves the type color
        // unset. For example, "#FF5722" becomes an opaque ARGB int, while "red" is skipped before
        // parsing even though parseColor accepts it.
        if (!TextUtils.isEmpty(categoryColor) && categoryColor.startsWith("#")) {
            try {
                int color = Color.parseColor(categoryColor.trim());
                bd.setTypeColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String wordCount = JsonFieldReader.getString(book, "wordCount");// 字数
        bd.setWords(wordCount);
        int freeChapterNumber = JsonFieldReader.getInt(book, "freeChapterNumber");
        bd.setFreeChapterNumber(freeChapterNumber);
        int listenBookState = JsonFieldReader.getInt(book, "listenBookState");// 收听状态
        bd.setListenBookState(listenBookState);
        int secCategoryNumber = JsonFieldReader.getInt(book, "secCategoryNumber");
        bd.setSecCategoryNumber(secCategoryNumber);
        return bd;
    }

    public void requestListenerState(String bookId) {
        // The URL is built by joining the domain name and the request address of the listen-state
        // endpoint.
        String url = UrlManager.ApiEndpoints.listenBookState().getDomainName() + UrlManager.ApiEndpoints.listenBookState().getRequestAddress();
        HttpRequests.<BookListenerStateInfo>get(url)
                .params("bookId", bookId)
                .tag(this)
                .execute(new JsonCallback<BookListenerStateInfo>() {
                    @Override
                    public void onSuccess(Response<BookListenerStateInfo> response) {
                        BookListenerStateInfo body = response.body();
                        // Only state 1 triggers onListenStateOk. Other states, a null body and
                        // failed requests produce no callback.
                        if (body != null && body.getData() != null && body.getData().getListenBookState() == 1
                                && listener != null) {
                            listener.onListenStateOk();
                        }
                    }
                });
    }

    /**
     * uid is added only when account data exists, as the account id turned into text; uuid is
     * always added.
     */
    public HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        AccountData data = GlobalApp.getInstance().getAccountData();
        if (data != null) {
            headers.put("uid", "" + data.getId());
        }
        headers.put("uuid", NetworkUtils.getUuid());
        return headers;
    }
    /**
     * Drops the listener but keeps the singleton, so later requests still run and report to no one
     * until setListener is called again.
     */
    public static void reset() {
        if (instance != null) {
            if (instance.listener != null) {
                instance.listener = null;
            }
        }
    }
    /**
     * The detail and everyone-look callbacks always arrive as a pair, and either may be null.
     */
    public interface PlayerDataListener {
        void onRecommendLoaded(BookRecommendBean recommendBean);

        void onBookDetailLoaded(BookDetail bookDetail);

        void onEveryoneLookLoaded(List<BookDetail> books);

        void onListenStateOk();
    }

}
