package com.ixneren.reader.index.adapter;

/** Where a store entry was opened from, passed on with the link it opens. */
final class RedMarkUtil {
    static final String FROM_NEW_BOARD = "new_board";

    private RedMarkUtil() {
    }
}
