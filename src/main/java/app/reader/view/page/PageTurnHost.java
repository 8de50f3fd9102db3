package app.reader.view.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obsalio.bookreader.bean.ParagraphCommentInfo;

import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * What a page-turn gesture handler drives: the three page views (previous, current, next), the
 * text page shown, and the host that commits or cancels a turn.
 */
public interface PageTurnHost {
    Context getContext();

    FBView getFBView();

    ZLTextPage getCurrentPage();

    /** Top of the text area inside the page view (the header's height). */
    int getContentTop();

    /** Height of the top band where a tap in the middle opens search-like actions. */
    int getTopAreaHeight();

    void refresh();

    boolean isLongPressDisabled();

    boolean isTouchDisabled();

    ParagraphCommentInfo getCommentInfo();

    ViewGroup getAnchorView();

    boolean hasNextPage();

    boolean hasPreviousPage();

    View getPreviousPageView();

    View getCurrentPageView();

    View getNextPageView();

    void setPageVisibility(ZLViewEnums.PageIndex index, int visibility);

    void setPageVisible(ZLViewEnums.PageIndex index, boolean visible);

    void invalidatePages(boolean all);

    /** Commits a turn: 1 to the next page, 2 to the previous one. */
    void onPageTurned(int direction);

    void onPageTurnCancelled();

    /** Shifts the pages by a drag of offsetX (positive towards the next page). */
    void scrollPages(int offsetX, int offsetY);
}
