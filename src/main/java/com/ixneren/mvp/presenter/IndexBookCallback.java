/*
 * Handles the response of a book request for the index screen. On success it parses the body as
 * JSON, reads data.bookVo into a ThisBookInfoBean and, when that bean has a non-empty id and name,
 * builds a ShelfBook from it and adds it through the BookshelfManager singleton. Request errors
 * and malformed JSON are only logged or printed.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.index.entity.BookRecommendBean;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.reader.ui.util.BookshelfManager;

import org.json.JSONException;
import org.json.JSONObject;

class IndexBookCallback extends StringCallback {
    final IndexPresenter indexPresenter;

    IndexBookCallback(IndexPresenter indexPresenter){
        this.indexPresenter=indexPresenter;
    }
    @Override
    public void onError(Response<String> response) {
        // A failed request only logs its exception, so nothing is added to the shelf.
        Logger.d(response.getException());
    }
    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        Logger.d("IndexPresenter", "-->>>" + result);
        if (!TextUtils.isEmpty(result)) {
            // org.json's getJSONObject throws JSONException when a key is absent or is not an
            // object, so a body without data or bookVo ends in the catch below rather than at the
            // null checks.
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject dataobj = jsonObject.getJSONObject("data");
                if (dataobj != null) {
                    JSONObject bookVo = dataobj.getJSONObject("bookVo");
                    if (bookVo != null) {
                        BookRecommendBean.DataBean.ThisBookInfoBean thisBookInfoBean
                                = JsonUtils.fromJson(bookVo.toString(), BookRecommendBean.DataBean.ThisBookInfoBean.class);
                        // Both the id and the name must be non-empty, and a book missing either is
                        // dropped without notice.
                        if (thisBookInfoBean != null && !TextUtils.isEmpty(thisBookInfoBean.getBookId()) && !TextUtils.isEmpty(thisBookInfoBean.getBookName())) {
                            ShelfBook shelfBook = new ShelfBook();
                            shelfBook.setAuthorName(thisBookInfoBean.getAuthorName());
                            shelfBook.setBookName(thisBookInfoBean.getBookName());
                            shelfBook.setBookImgUrl(thisBookInfoBean.getBookImg());
                            // The type is stored as the ordinal of Type_IxneRen, so reordering
                            // that enum changes the value saved for new books.
                            shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                            shelfBook.setBookId(thisBookInfoBean.getBookId());
                            shelfBook.setStatus(thisBookInfoBean.getBookStatue());
                            // The last-read time is the current time in epoch milliseconds, set
                            // when the book is added.
                            shelfBook.setLastReadTime(System.currentTimeMillis());
                            BookshelfManager.getInstance().addBook(shelfBook);
                        }
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON is printed, and the shelf is left unchanged.
                e.printStackTrace();
            }
        }

    }
}
