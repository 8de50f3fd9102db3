package com.ixneren.reader.book;

import android.app.Activity;
import android.content.Context;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.network.UrlManager;

import org.json.JSONObject;

import ad.internal.HttpRequests;

/**
 * Buying a whole book with points. The server decides: POST {main}/book/buy (uid, bookId) ->
 * {"code":0} when bought, any other code (or no answer) leaves the book unbought.
 */
public class PurchaseHelper {
    private static final String TAG = "PurchaseHelper";

    public static String buyUrl() {
        return UrlManager.getMainUrl() + "/book/buy";
    }

    /** Opens the book's detail page, where it can be bought. */
    public static void openPurchase(Context context, ShelfBook book) {
        if (context != null && book != null) {
            ReaderNavigator.openBookDetail(context, book.getBookId(), "reader");
        }
    }

    public static void purchaseBook(final Activity activity, ShelfBook book) {
        if (activity == null || book == null) {
            return;
        }
        HttpRequests.<String>post(buyUrl())
                .params("uid", String.valueOf(GlobalApp.getInstance().getUserId()))
                .params("bookId", book.getBookId())
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        boolean bought = false;
                        try {
                            bought = new JSONObject(response.body()).optInt("code", -1) == 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!activity.isFinishing()) {
                            ToastUtil.showToast(bought ? "购买成功" : "购买失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!activity.isFinishing()) {
                            ToastUtil.showToast("购买失败");
                        }
                    }
                });
    }
}
