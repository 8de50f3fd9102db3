/*
 * Adds a book to the shelf from a book detail response. The presenter's analyzeBook turns the
 * "bookVo" object under "data" into a BookDetail. Its fields are copied into a ShelfBook, which is
 * handed to BookshelfManager with the source "clipboard". Nothing is added unless a view is still
 * attached, the body parses, the code equals "SUCCESS" and the book id is numeric.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.entity.BookDetail;
import com.common.libraries.log.WebViewLog;
import com.cysanor.base.okutil.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加新书到书架数据回调
 */
class ShelfBookCallback extends StringCallback {

    final IndexPresenter presenter;

    ShelfBookCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(com.cysanor.base.okutil.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        if (presenter.mRootView == null) {
            return;
        }

        if (response == null) {
            return;
        }

        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                String statusCode = JsonFieldReader.optString(obj, "code");
                // The code here is a string compared with "SUCCESS", not the numeric 0 that other
                // responses use.
                if ("SUCCESS".equals(statusCode)) {

                    String msg = JsonFieldReader.optString(obj, "msg");
                    JSONObject dataObj = JsonFieldReader.optJSONObject(obj, "data");
                    if (dataObj != null) {
                        JSONObject bookobj = JsonFieldReader.optJSONObject(dataObj,
                                "bookVo");

                        BookDetail book = presenter.analyzeBook(bookobj);
                        if (book != null) {
                            // The value -1 marks an id that could not be parsed. A null id or text
                            // such as "abc" is logged and the book is skipped, while "12345" gives
                            // 12345.
                            long bookId = -1;
                            try {
                                bookId = Long.parseLong(book.getBookId());
                            } catch (NumberFormatException e) {
                                WebViewLog.error("IndexPresenter","format book id error:"+e);
                            } catch (NullPointerException e){
                                WebViewLog.error("IndexPresenter","format book id error:"+e);
                            }
                            if(bookId != -1){
                                // The ShelfBook receives the numeric id in its constructor and the
                                // string id again through setBookId.
                                ShelfBook shelfBook = new ShelfBook(bookId);
                                shelfBook.setAuthorName(book.getAuthor());
                                shelfBook.setBookName(book.getName());
                                shelfBook.setBookImgUrl(book.getCover());
                                // The book type is set twice, once as the enum's ordinal here and
                                // once as the enum value below.
                                shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                                shelfBook.setBookId(book.getBookId());
                                shelfBook.setStatus(book.getStatus());
                                // The book is stamped with the current time as its last read time.
                                shelfBook.setLastReadTime(System.currentTimeMillis());
                                shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
                                // 添加到书架
                                BookshelfManager.getInstance().addBookToShelf(shelfBook,"clipboard");

                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
