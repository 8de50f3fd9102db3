package com.obsalio.bookreader.utils;

import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPage;

/**
 * Checks of a stored position against a laid-out page.
 */
public final class PageUtils {
    private PageUtils() {
    }

    /** Whether the page starts exactly at the position. */
    public static boolean isSamePosition(ZLTextPage page, int paragraphIndex, int elementIndex) {
        return page != null && !page.mStartCursor.isNull()
                && page.mStartCursor.getParagraphIndex() == paragraphIndex
                && page.mStartCursor.getElementIndex() == elementIndex;
    }

    /**
     * Whether the position lies on the page already shown (so no jump is needed) or there is no
     * page to compare with.
     */
    public static boolean isPositionInvalid(ZLTextPage page, int paragraphIndex, int elementIndex) {
        if (page == null || page.mStartCursor.isNull() || page.mEndCursor.isNull()) {
            return true;
        }
        ZLTextFixedPosition position = new ZLTextFixedPosition(paragraphIndex, elementIndex, 0);
        return position.compareTo(page.mStartCursor) >= 0 && position.compareTo(page.mEndCursor) < 0;
    }
}
