package com.ixneren.reader.shelfcloud;

import android.content.Context;

import com.google.gson.Gson;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import ad.internal.HttpRequests;

/**
 * Keeps the signed-in user's shelf on the server: the whole shelf on sync, and each change (a book
 * added, books deleted, books moved to a group) as it happens. Guests (no account) are not synced.
 */
public final class ShelfCloudManager {
    private static ShelfCloudManager instance;
    private Context context;

    private ShelfCloudManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ShelfCloudManager(context);
        }
    }

    public static synchronized ShelfCloudManager getInstance() {
        if (instance == null) {
            instance = new ShelfCloudManager(GlobalApp.getInstance());
        }
        return instance;
    }

    private static boolean canSync() {
        return GlobalApp.getInstance() != null && GlobalApp.getInstance().getAccountId() > 0 && NetworkUtils.isNetworkAvailable();
    }

    private void upload(String action, JSONArray books) {
        if (!canSync()) {
            return;
        }
        HttpRequests.<String>post(UrlManager.ApiEndpoints.cloudShelfUpload().toString())
                .params("uid", String.valueOf(GlobalApp.getInstance().getAccountId()))
                .params("action", action)
                .params("books", books.toString())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    private static JSONArray toJson(List<ShelfBook> books) {
        JSONArray array = new JSONArray();
        if (books == null) {
            return array;
        }
        Gson gson = new Gson();
        for (ShelfBook b : books) {
            try {
                array.put(new JSONObject(gson.toJson(b)));
            } catch (Exception ignored) {
            }
        }
        return array;
    }

    /** Uploads the whole shelf; force also when nothing changed since the last sync. */
    public void sync(Context context, boolean force) {
        upload(force ? "full" : "sync", toJson(BookshelfManager.getInstance().getAllShelfBooks()));
    }

    /** One book added or changed (op "1": added). */
    public void syncBook(String bookId, String groupId, String chapterId, String op, String extra) {
        JSONArray array = new JSONArray();
        JSONObject o = new JSONObject();
        try {
            o.put("bookId", bookId);
            o.put("groupId", groupId == null ? "" : groupId);
            o.put("chapterId", chapterId == null ? "" : chapterId);
            o.put("op", op);
            o.put("extra", extra == null ? "" : extra);
        } catch (Exception ignored) {
        }
        array.put(o);
        upload("book", array);
    }

    /** One book's reading position (chapter, paragraph, element, char); op "2": read record. */
    public void syncReadRecord(String bookId, String groupId, String chapterId, int paragraphIndex,
                               int elementIndex, int charIndex, String op, String extra) {
        JSONArray array = new JSONArray();
        JSONObject o = new JSONObject();
        try {
            o.put("bookId", bookId);
            o.put("groupId", groupId == null ? "" : groupId);
            o.put("chapterId", chapterId == null ? "" : chapterId);
            o.put("paragraphIndex", paragraphIndex);
            o.put("elementIndex", elementIndex);
            o.put("charIndex", charIndex);
            o.put("op", op);
            o.put("extra", extra == null ? "" : extra);
        } catch (Exception ignored) {
        }
        array.put(o);
        upload("book", array);
    }

    @SuppressWarnings("unchecked")
    public void syncDeleteBooks(List books) {
        upload("delete", toJson((List<ShelfBook>) books));
    }

    public void syncGroupBooks(List<ShelfBook> books, String groupName) {
        upload("group:" + (groupName == null ? "" : groupName), toJson(books));
    }

    public void release() {
        HttpRequests.getInstance().cancelTag(this);
    }
}
