/*
 * Shows the comment popup for the chapter being read, anchored at the bottom centre of the
 * activity's window. It reaches that chapter by going from the app's model to the book's chapter
 * reader. It does nothing if any link in that chain, the activity or its widget is missing, or if
 * the activity is finishing.
 */
package org.geometerplus.fbreader.fbreader;

import android.content.pm.ActivityInfo;
import android.view.Gravity;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.view.CommentPopupWindow;

import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;

public  class ShowCommentAction extends FBAction {
    public ShowCommentAction(FBReaderApp fbreader) {
        super(fbreader);
    }

    @Override
    protected void run(Object... params) {
        if (Reader != null && Reader.Model != null && Reader.Model.Book != null) {
            BasicChapterReader reader = ((IChapterReadBook) Reader.Model.Book).getReader();
            if (reader != null) {
                Chapter chapter = reader.getReadingChapter();
                final ZLAndroidActivity context = Reader.getAppContext();
                if (chapter != null && context != null && !context.isFinishing()) {
                    if (null == context.getZLWidget()) {
                        return;
                    }
                    // the original orientation is only passed on in orientation mode 257
                    final int originalOrientation;
                    if (context instanceof ReadActivity
                            && 257 == ((ReadActivity) context).getOrientationMode()) {
                        originalOrientation = ((ReadActivity) context).getOriginalOrientation();
                    } else {
                        originalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                    }
                    CommentPopupWindow commentWindow = new CommentPopupWindow(
                            Reader.getAppContext(), chapter.getBookId(),
                            chapter.getId(), originalOrientation);

                    // The y offset counts up from the bottom edge and reads params[1] as an
                    // Integer, so the caller must pass at least two arguments, the second an
                    // Integer. With a screen height of 1920 and params[1] of 1500, the popup sits
                    // 1920 - 1500 + 10 = 430 pixels above the bottom.
                    int screenHeight = GlobalApp.getInstance().getScreenHeight();
                    int viewMargin = 10;
                    commentWindow.showAtLocation(Reader.getAppContext().getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            screenHeight - ((Integer) params[1]) + viewMargin);
                }
            }
        }
    }
}
