// Stand-in for the text engine's laid-out page: its start and end positions, its lines, the area
// of every character painted on it, and the outline of the current selection.
package org.geometerplus.zlibrary.text.view;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ZLTextPage {
    /** One laid-out line: characters [start, end) of a paragraph, painted at x with baseline y. */
    public static final class Line {
        public final int paragraph;
        public final int start;
        public final int end;
        public final int x;
        public final int baseline;
        public final int fontSize;
        public final boolean title;

        public Line(int paragraph, int start, int end, int x, int baseline, int fontSize, boolean title) {
            this.paragraph = paragraph;
            this.start = start;
            this.end = end;
            this.x = x;
            this.baseline = baseline;
            this.fontSize = fontSize;
            this.title = title;
        }
    }

    public final ZLTextWordCursor mStartCursor = new ZLTextWordCursor();
    public final ZLTextWordCursor mEndCursor = new ZLTextWordCursor();
    public final List<Line> mLines = new ArrayList<>();
    /** Area of every character on the page, in reading order; null until the page is laid out. */
    public List<ZLTextElementArea> mTextElementMap;
    /** Area of the last character of every paragraph that ends on this page. */
    public List<ZLTextElementArea> mParagraphEndIndex = new ArrayList<>();
    /** Bottom of the last painted line. */
    public int mTextBottom;
    public int mWidth;
    public int mHeight;

    public Path selectPath;
    public HullUtil.NewRect startRect;
    public HullUtil.NewRect endRect;

    public void clear() {
        mLines.clear();
        mTextElementMap = null;
        mParagraphEndIndex = new ArrayList<>();
        mStartCursor.reset();
        mEndCursor.reset();
        clearSelection();
    }

    public void clearSelection() {
        selectPath = null;
        startRect = null;
        endRect = null;
    }

    public boolean isEmpty() {
        return mLines.isEmpty();
    }
}
