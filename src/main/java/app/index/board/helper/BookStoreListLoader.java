package app.index.board.helper;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.Gson;
import com.ixneren.reader.index.entity.BookStoreListBean;
import com.ixneren.readerapi.network.UrlManager;

import ad.internal.HttpRequests;

/** Loads one page of a book store category list (GET {main}/bookstore/list) and hands it to a Callback. */
public class BookStoreListLoader {

    /** Told each page: the bean (null when the request or its parse failed), whether it was a later page. */
    public static class Callback {
        public void onListLoaded(BookStoreListBean bean, boolean append, int requestId, boolean success) {
        }
    }

    public static String listUrl() {
        return UrlManager.getMainUrl() + "/bookstore/list";
    }

    public static void load(Object tag, int categoryId, String pindaoId, int sortType, int thirdCateId, int minWords,
                            int maxWords, int status, final int page, final Callback callback) {
        final int requestId = categoryId;
        HttpRequests.<String>get(listUrl())
                .params("flid", categoryId)
                .params("pindaoId", pindaoId == null ? "" : pindaoId)
                .params("sortType", sortType)
                .params("thirdCateId", thirdCateId)
                .params("minWords", minWords)
                .params("maxWords", maxWords)
                .params("status", status)
                .params("pageNo", page)
                .tag(tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BookStoreListBean bean = null;
                        try {
                            bean = new Gson().fromJson(response.body(), BookStoreListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean ok = bean != null && bean.getCode() == 0;
                        callback.onListLoaded(ok ? bean : null, page > 1, requestId, ok);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onListLoaded(null, page > 1, requestId, false);
                    }
                });
    }
}
