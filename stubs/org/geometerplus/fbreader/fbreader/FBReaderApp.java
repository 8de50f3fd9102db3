// Stand-in for the text engine's reader application: the view options, the text view and model of
// the book being read, and the table-of-contents lookup for a page.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.options.ViewOptions;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.options.ZLBooleanOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;

import java.util.List;

public class FBReaderApp extends ZLApplication {
    public final ViewOptions mViewOptions = new ViewOptions();
    public final ZLStringOption SubTitleFontOption = new ZLStringOption("Style", "SubTitleFont", "sans-serif");
    public final ZLBooleanOption IsAutoPayVIPChapter = new ZLBooleanOption("Options", "AutoPayVIPChapter", false);
    public final FBView BookTextView = new FBView();
    public volatile BookModel Model;
    private ZLAndroidActivity myActivity;

    public FBReaderApp() {
        super();
    }

    public static FBReaderApp current() {
        ZLApplication app = Instance();
        return app instanceof FBReaderApp ? (FBReaderApp) app : null;
    }

    public void setAppContext(ZLAndroidActivity activity) {
        myActivity = activity;
    }

    public ZLAndroidActivity getAppContext() {
        return myActivity;
    }

    /** Drops laid-out pages so that the next layout uses the current options. */
    public void clearTextCaches() {
        BookTextView.clearCaches();
    }

    /**
     * The last table-of-contents entry at or before the start of the given page of the chapter's
     * view, or the first entry when the page starts before every entry.
     */
    public TOCTree getCurrentTOCElement(String chapterId, BookModel model, ZLViewEnums.PageIndex index) {
        if (model == null) {
            return null;
        }
        List<TOCTree> trees = model.TOCTree.subtrees();
        if (trees.isEmpty()) {
            return null;
        }
        FBView view = (FBView) com.obsalio.bookreader.manager.chapter.ChapterCache.getInstance().getView(chapterId);
        ZLTextPage page = view == null ? null : view.getTextpager(index);
        if (page == null || page.mStartCursor.isNull()) {
            return trees.get(0);
        }
        int paragraph = page.mStartCursor.getParagraphIndex();
        TOCTree found = trees.get(0);
        for (TOCTree tree : trees) {
            if (tree.getReference() != null && tree.getReference().ParagraphIndex <= paragraph) {
                found = tree;
            }
        }
        return found;
    }
}
