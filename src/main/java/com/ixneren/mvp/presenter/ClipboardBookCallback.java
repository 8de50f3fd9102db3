/*
 * Handles the lookup response for a book referenced from the clipboard. It reads the first data
 * entry and asks the presenter for that book's details. It then opens the reader at the given
 * chapter, or the book detail screen when there is no chapter. The Activity captured at
 * construction launches either screen.
 */
package com.ixneren.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.BookDetailActivity;
import com.common.util.Logger;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.cysanor.base.okutil.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClipboardBookCallback extends StringCallback {

    final IndexPresenter presenter;

    final Activity activity;

    ClipboardBookCallback(IndexPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        String result = response.body();
        Logger.log(IndexPresenter.class.getSimpleName(),result);
        try {
            // CR LF pairs are stripped before the body is parsed as JSON.
            result = result.replaceAll("\\r\\n", "");
            JSONObject object = new JSONObject(result);
            int errcode = object.getInt("errcode");
            if(errcode == 0){

                JSONArray array = object.getJSONArray("data");

                // Only the first array element is used; an empty array throws a JSONException,
                // which is caught below, so nothing opens.
                JSONObject data = (JSONObject)array.get(0);

                if(data != null){

                    // getString throws when a key is missing, so a response that lacks chapterId
                    // also ends in the catch block with nothing opened.
                    String bookId = data.getString("bookId");
                    String chapterId = data.getString("chapterId");
                    if (!TextUtils.isEmpty(bookId)) {
                        // 书籍信息接口请求
                        presenter.getBookDetails(bookId);
                        ShelfBook shelfBook = new ShelfBook();
                        shelfBook.setBookId(bookId);
                        // A nonempty chapterId opens the reader at that chapter with the source
                        // tag "clipboard"; otherwise the detail screen opens with the same tag.
                        if (!TextUtils.isEmpty(chapterId)) {
                            ReaderFacade.getInstance().openBook(activity, shelfBook, chapterId, "clipboard");
                        } else {
                            activity.startActivity(BookDetailActivity.instance(activity, bookId, "clipboard"));
                        }
                    }

                }


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
    }

}
