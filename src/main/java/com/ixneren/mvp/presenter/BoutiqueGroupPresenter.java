package com.ixneren.mvp.presenter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.mvp.contract.BoutiqueContract;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import ad.internal.HttpRequests;

/**
 * Presents the boutique tab group. A reader away for longer than getIntervalLoginDays gets books
 * recommended for the last book read:
 * POST {main}/book/returnUserRecommend (uid, bookId) -> {"code":0,"data":[BookInfo...]}.
 */
public class BoutiqueGroupPresenter extends BasePresenter<BoutiqueContract.BoutiqueView> {
    /** Seven days, in milliseconds. */
    private static final long RETURN_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    public long getIntervalLoginDays() {
        return RETURN_INTERVAL;
    }

    public static String returnUserRecommendUrl() {
        return UrlManager.getMainUrl() + "/book/returnUserRecommend";
    }

    public void getReturnUserRecommendedBookInfo(String uid, String bookId) {
        HttpRequests.<String>post(returnUserRecommendUrl())
                .params("uid", uid)
                .params("bookId", bookId)
                .tag(getHttpTag())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        List<BookInfo> books = parse(response.body());
                        if (mRootView != null && books != null && !books.isEmpty()) {
                            mRootView.resultReturnUserRecommendedBookInfo(books);
                        }
                    }
                });
    }

    @Override
    protected String getHttpTag() {
        return "BoutiqueGroupPresenter";
    }

    @Override
    protected String getHttpUrl() {
        return returnUserRecommendUrl();
    }

    static List<BookInfo> parse(String body) {
        try {
            JSONObject jo = new JSONObject(body);
            JSONArray data = jo.optInt("code", -1) == 0 ? jo.optJSONArray("data") : null;
            if (data != null) {
                return new Gson().fromJson(data.toString(), new TypeToken<List<BookInfo>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
