package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixneren.reader.index.entity.BookStacksInfo;

import client.ext.board.common.UrlRouter;

/** Opens a book-stacks cell: its own link, or else the ranking of its name. */
final class BookStackJumpBannerUtils {
    private BookStackJumpBannerUtils() {
    }

    static void jump(Context context, BookStacksInfo item, String from) {
        if (context == null || item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getAction())) {
            UrlRouter.open(context, item.getAction(), from);
        } else if (!TextUtils.isEmpty(item.getName())) {
            UrlRouter.open(context, "client://ranking?currentBookRankType=" + Uri.encode(item.getName()), from);
        }
    }
}
