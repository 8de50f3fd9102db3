package com.ixneren.reader.ui;

import android.content.Context;

/** Opens pages from the book store tabs and the purchase dialog. */
public final class BookNavigator {
    private BookNavigator() {
    }

    /** Opens a book store category's book list (channel: the store tab's keyword). */
    public static void openBookDetail(Context context, String channel, int categoryId, String categoryName) {
        context.startActivity(SecondContainerActivity.createLabelIntent(context, 9, channel, String.valueOf(categoryId), categoryName));
    }

    /** Opens the task centre, where points are earned (tab: the tab to show, or null). */
    public static void openEarnIntegral(Context context, String tab) {
        ReaderNavigator.openTaskCenter(context, tab);
    }
}
