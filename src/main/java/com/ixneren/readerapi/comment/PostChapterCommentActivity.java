package com.ixneren.readerapi.comment;

import android.app.Activity;
import android.content.Intent;

/** Writes a comment from the reader on the topic widgetId ("book_<id>" or "chapter_<book>_<chapter>"). */
public class PostChapterCommentActivity extends BookCommentPublishActivity {

    public static Intent newIntent(Activity activity, String bookId, int chapterIndex, int commentType, int sortType,
                                   int funType, String widgetId, String bookTitle, String paragraphId, String source) {
        Intent intent = new Intent(activity, PostChapterCommentActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_TOPIC_ID, widgetId);
        intent.putExtra(EXTRA_COMMENT_TYPE, commentType);
        intent.putExtra(EXTRA_SORT_TYPE, sortType);
        intent.putExtra(EXTRA_FUN_TYPE, funType);
        intent.putExtra(EXTRA_BOOK_NAME, bookTitle);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }
}
