// Stand-in for the text engine's text view: breaks the paragraphs of a text model into lines and
// pages for the paint context's area and the reader's text style (Paint measures the text), leaves
// room for the chapter-end area under the last page's text, keeps the page being read and its
// start/end positions, paints pages, and keeps a text selection.
package org.geometerplus.zlibrary.text.view;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.options.ViewOptions;
import org.geometerplus.fbreader.util.TextSnippet;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ZLTextView extends ZLView {
    public static class PagePosition {
        public final int Current;
        public final int Total;

        PagePosition(int current, int total) {
            Current = current;
            Total = total;
        }
    }

    /** Where the chapter title ends on a page: an icon may be shown right of it. */
    public static class ImageSize {
        public int left;
        public int top;
        public int width;
        public int height;
    }

    public enum SelectionCursor { None, Left, Right }

    /**
     * Room (dp) that a chapter's last page keeps free under its text: the chapter-end card
     * (ChapterEndRecommendView, about 66dp) with the 15dp that ChapterEndAdManager keeps above and
     * below it; it also exceeds the 80dp that the chapter-end comment needs.
     */
    private static final int CHAPTER_END_ROOM_DP = 100;

    private static ViewOptions ourDefaultOptions;

    protected ZLTextModel myModel;
    protected ZLAndroidPaintContext myContext;
    protected final List<ZLTextPage> myPages = new ArrayList<>();
    protected int myCurrentPage;
    private final ZLTextWordCursor myStartCursor = new ZLTextWordCursor();
    private final ZLTextWordCursor myEndCursor = new ZLTextWordCursor();

    private ZLTextPage mySelectionPage;
    private ZLTextElementArea mySelectionStart;
    private ZLTextElementArea mySelectionEnd;
    private SelectionCursor myMovedCursor = SelectionCursor.None;

    public synchronized void setModel(ZLTextModel model) {
        myModel = model;
        myPages.clear();
        myCurrentPage = 0;
        clearSelection();
        if (model == null) {
            myStartCursor.reset();
            myEndCursor.reset();
        } else {
            myStartCursor.setModel(model);
            myEndCursor.setModel(model);
        }
    }

    public ZLTextModel getModel() {
        return myModel;
    }

    public synchronized void setPaintContext(ZLAndroidPaintContext context) {
        myContext = context;
    }

    public synchronized ZLAndroidPaintContext getPaintContext() {
        if (myContext == null) {
            myContext = new ZLAndroidPaintContext(null, 0, 0, 0, 0, 0, 0);
        }
        return myContext;
    }

    public ZLTextWordCursor getStartCursor() {
        return myStartCursor;
    }

    public ZLTextWordCursor getEndCursor() {
        return myEndCursor;
    }

    public synchronized void clearCaches() {
        myPages.clear();
    }

    protected static ViewOptions viewOptions() {
        FBReaderApp app = FBReaderApp.current();
        if (app != null) {
            return app.mViewOptions;
        }
        if (ourDefaultOptions == null) {
            ourDefaultOptions = new ViewOptions();
        }
        return ourDefaultOptions;
    }

    /**
     * Lays the whole model out into pages for the paint context's area; empty without either. The
     * last page keeps CHAPTER_END_ROOM_DP free under its text for the chapter-end area: where it
     * would keep less, its last line goes on to a new last page.
     */
    protected synchronized List<ZLTextPage> layout() {
        List<ZLTextPage> pages = layout(-1);
        if (!pages.isEmpty()) {
            ZLTextPage last = pages.get(pages.size() - 1);
            float density = Resources.getSystem().getDisplayMetrics().density;
            if (last.mLines.size() > 1 && last.mHeight - last.mTextBottom < CHAPTER_END_ROOM_DP * density) {
                int lines = 0;
                for (ZLTextPage page : pages) {
                    lines += page.mLines.size();
                }
                pages = layout(lines - 1);
            }
        }
        return pages;
    }

    /** Lays the model out, starting a new page at each full page and before line breakBefore (0-based; -1 for none). */
    private List<ZLTextPage> layout(int breakBefore) {
        List<ZLTextPage> pages = new ArrayList<>();
        ZLAndroidPaintContext ctx = getPaintContext();
        int width = ctx.getWidth();
        int height = ctx.getHeight();
        if (myModel == null || width <= 0 || height <= 0) {
            return pages;
        }
        ViewOptions options = viewOptions();
        ZLTextStyleCollection.ZLTextBaseStyle base = options.getTextStyleCollection().getBaseStyle();
        ZLTextStyleCollection.ZLTextNGStyleDescription titleStyle = options.getTextStyleCollection().getDescription((byte) 2);
        int baseSize = base.FontSizeOption.getValue();
        float lineSpace = base.LineSpaceOption.getValue() / 10f;
        String family = base.FontFamilyOption.getValue();
        int left = Math.min(options.mLeftMargin.getValue(), width / 4);
        int right = Math.min(options.mRightMargin.getValue(), width / 4);
        int top = Math.min(options.mTopMargin.getValue(), height / 4);
        int textBottom = height - Math.min(options.mBottomMargin.getValue(), height / 4);
        int textWidth = Math.max(1, width - left - right);
        Paint paint = ctx.getTextPaint();

        ZLTextPage page = newPage(width, height);
        int y = top;
        int lineIndex = 0;
        int count = myModel.getParagraphsNumber();
        for (int p = 0; p < count; p++) {
            String text = myModel.getParagraphText(p);
            boolean title = myModel.getParagraphKind(p) == ZLTextModel.KIND_TITLE;
            int size = title ? Math.max(1, titleStyle.getFontSize(baseSize)) : baseSize;
            ctx.setFont(family, size, title, false, false, false);
            int lineHeight = Math.max(size, (int) (size * lineSpace));
            if (title) {
                y += titleStyle.getMarginTop(baseSize);
            }
            if (text.trim().isEmpty()) {
                continue;
            }
            int start = 0;
            ZLTextElementArea last = null;
            while (start < text.length()) {
                int n = Math.max(1, ctx.measureText(text, start, text.length(), textWidth));
                if ((y + size > textBottom || lineIndex == breakBefore) && !page.mLines.isEmpty()) {
                    finishPage(page, pages);
                    page = newPage(width, height);
                    y = top;
                }
                int baseline = y + size;
                float[] widths = new float[n];
                paint.getTextWidths(text, start, start + n, widths);
                float lineWidth = 0;
                for (float w : widths) {
                    lineWidth += w;
                }
                int x = title ? left + Math.max(0, (int) ((textWidth - lineWidth) / 2)) : left;
                page.mLines.add(new ZLTextPage.Line(p, start, start + n, x, baseline, size, title));
                float cx = x;
                for (int i = 0; i < n; i++) {
                    last = new ZLTextElementArea(p, start + i, (int) cx, (int) (cx + widths[i]), y, baseline + size / 5);
                    page.mTextElementMap.add(last);
                    cx += widths[i];
                }
                page.mTextBottom = baseline + size / 5;
                y += lineHeight;
                start += n;
                lineIndex++;
            }
            if (last != null && !title) {
                page.mParagraphEndIndex.add(last);
            }
            y += title ? titleStyle.getMarginBottom(baseSize) + baseSize / 2 : baseSize / 3;
        }
        finishPage(page, pages);
        return pages;
    }

    private static ZLTextPage newPage(int width, int height) {
        ZLTextPage page = new ZLTextPage();
        page.mTextElementMap = new ArrayList<>();
        page.mWidth = width;
        page.mHeight = height;
        return page;
    }

    private void finishPage(ZLTextPage page, List<ZLTextPage> pages) {
        if (page.mLines.isEmpty()) {
            return;
        }
        ZLTextPage.Line first = page.mLines.get(0);
        ZLTextPage.Line last = page.mLines.get(page.mLines.size() - 1);
        page.mStartCursor.setModel(myModel);
        page.mStartCursor.moveTo(first.paragraph, first.start, 0);
        page.mEndCursor.setModel(myModel);
        page.mEndCursor.moveTo(last.paragraph, last.end, 0);
        pages.add(page);
    }

    /** Lays out again when no pages are kept yet; returns the kept pages. */
    protected synchronized List<ZLTextPage> pages() {
        if (myPages.isEmpty()) {
            myPages.addAll(layout());
            myCurrentPage = Math.max(0, Math.min(myCurrentPage, myPages.size() - 1));
            updateCursors();
        }
        return myPages;
    }

    private void updateCursors() {
        if (myCurrentPage >= 0 && myCurrentPage < myPages.size()) {
            ZLTextPage page = myPages.get(myCurrentPage);
            myStartCursor.setCursor(page.mStartCursor);
            myEndCursor.setCursor(page.mEndCursor);
        }
    }

    private static int indexOfPage(List<ZLTextPage> pages, int p, int e, boolean byEnd) {
        ZLTextFixedPosition pos = new ZLTextFixedPosition(p, e, 0);
        for (int i = 0; i < pages.size(); i++) {
            ZLTextPage page = pages.get(i);
            int cmp = pos.compareTo(page.mEndCursor);
            if (cmp < 0 || (byEnd && cmp == 0)) {
                return i;
            }
        }
        return pages.size() - 1;
    }

    /** Makes the page that holds the position the current one. */
    public synchronized void gotoPosition(int paragraph, int element, int charIndex) {
        List<ZLTextPage> pages = pages();
        if (!pages.isEmpty()) {
            myCurrentPage = Math.max(0, indexOfPage(pages, paragraph, element, false));
            updateCursors();
        } else if (myModel != null) {
            myStartCursor.moveTo(paragraph, element, charIndex);
        }
    }

    public void gotoPosition(ZLTextPosition position) {
        if (position != null) {
            gotoPosition(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
        }
    }

    /** Makes the page that ends at (or holds) the position the current one. */
    public synchronized void gotoPositionByEnd(int paragraph, int element, int charIndex) {
        List<ZLTextPage> pages = pages();
        if (!pages.isEmpty()) {
            myCurrentPage = Math.max(0, indexOfPage(pages, paragraph, element, true));
            updateCursors();
        }
    }

    public synchronized boolean turnPage(boolean forward) {
        List<ZLTextPage> pages = pages();
        int target = myCurrentPage + (forward ? 1 : -1);
        if (target < 0 || target >= pages.size()) {
            return false;
        }
        myCurrentPage = target;
        updateCursors();
        return true;
    }

    public synchronized ZLTextPage getTextpager(PageIndex index) {
        List<ZLTextPage> pages = pages();
        int i = myCurrentPage + (index == PageIndex.previous ? -1 : index == PageIndex.next ? 1 : 0);
        return i >= 0 && i < pages.size() ? pages.get(i) : null;
    }

    public synchronized PagePosition pagePosition(PageIndex index) {
        List<ZLTextPage> pages = pages();
        int i = myCurrentPage + (index == PageIndex.previous ? -1 : index == PageIndex.next ? 1 : 0);
        return new PagePosition(Math.max(1, Math.min(i + 1, pages.size())), Math.max(1, pages.size()));
    }

    /** Start paragraph and element of the page with the given number of this view. */
    public synchronized int[] getParagraphIndexOrElementIndex(String chapterId, int pageNumber) {
        List<ZLTextPage> pages = pages();
        if (pageNumber >= 0 && pageNumber < pages.size()) {
            ZLTextPage page = pages.get(pageNumber);
            return new int[]{page.mStartCursor.getParagraphIndex(), page.mStartCursor.getElementIndex()};
        }
        return new int[]{0, 0};
    }

    /** Paints the page's lines (and its selection) on the paint context's canvas. */
    public synchronized void paint(ZLTextPage page) {
        ZLAndroidPaintContext ctx = getPaintContext();
        if (page == null || ctx.getCanvas() == null) {
            return;
        }
        ViewOptions options = viewOptions();
        if (page.selectPath != null) {
            Paint fill = new Paint();
            fill.setColor(options.getColorProfile().mSelectionBackgroundOption.getValue().intValue());
            ctx.getCanvas().drawPath(page.selectPath, fill);
        }
        String family = options.getTextStyleCollection().getBaseStyle().FontFamilyOption.getValue();
        ctx.setTextColor(options.getColorProfile().mRegularTextOption.getValue());
        for (ZLTextPage.Line line : page.mLines) {
            ctx.setFont(family, line.fontSize, line.title, false, false, false);
            String text = page.mStartCursor.getModel() != null
                    ? page.mStartCursor.getModel().getParagraphText(line.paragraph)
                    : myModel != null ? myModel.getParagraphText(line.paragraph) : "";
            if (line.end <= text.length()) {
                ctx.drawString(line.x, line.baseline, text, line.start, line.end);
            }
        }
    }

    public synchronized ImageSize getTitleArea(ZLTextPage page) {
        ImageSize size = new ImageSize();
        if (page == null) {
            return size;
        }
        ZLTextElementArea lastTitle = null;
        for (ZLTextPage.Line line : page.mLines) {
            if (line.title) {
                for (ZLTextElementArea area : page.mTextElementMap) {
                    if (area.ParagraphIndex == line.paragraph && area.ElementIndex == line.end - 1) {
                        lastTitle = area;
                        size.height = line.fontSize;
                    }
                }
            }
        }
        if (lastTitle != null) {
            size.left = lastTitle.XEnd;
            size.top = lastTitle.YStart;
            size.width = size.height;
        }
        return size;
    }

    /**
     * The page's height and the height its text takes (the text's bottom): the chapter-end views
     * (ChapterEndAdManager.showAd) take the first as the total, the second as the top padding, and
     * fill the difference below the text.
     */
    public int[] getPageSize(ZLTextPage page) {
        if (page == null) {
            return new int[]{getPaintContext().getHeight(), 0};
        }
        return new int[]{page.mHeight, Math.min(page.mHeight, page.mTextBottom)};
    }

    public String getPContent(int paragraphIndex) {
        return myModel == null ? "" : myModel.getParagraphText(paragraphIndex).replace('\u3000', ' ').trim();
    }

    // ---- selection ----

    private static ZLTextElementArea findArea(ZLTextPage page, int x, int y, boolean nearest) {
        if (page == null || page.mTextElementMap == null) {
            return null;
        }
        ZLTextElementArea best = null;
        long bestDistance = Long.MAX_VALUE;
        for (ZLTextElementArea area : page.mTextElementMap) {
            if (area.contains(x, y)) {
                return area;
            }
            if (nearest) {
                long dx = x < area.XStart ? area.XStart - x : x > area.XEnd ? x - area.XEnd : 0;
                long dy = y < area.YStart ? area.YStart - y : y > area.YEnd ? y - area.YEnd : 0;
                long d = dx * dx + dy * dy * 16;
                if (d < bestDistance) {
                    bestDistance = d;
                    best = area;
                }
            }
        }
        return best;
    }

    public boolean findFont(ZLTextPage page, int x, int y) {
        return findArea(page, x, y, false) != null;
    }

    public synchronized void onFingerLongPress(ZLTextPage page, int x, int y) {
        ZLTextElementArea area = findArea(page, x, y, true);
        clearSelection();
        if (area != null) {
            mySelectionPage = page;
            mySelectionStart = area;
            mySelectionEnd = area;
            updateSelectionOutline();
        }
    }

    public synchronized void onStartFingerMoveAfterLongPress(ZLTextPage page) {
        myMovedCursor = SelectionCursor.Right;
    }

    public synchronized SelectionCursor findSelectionCursor(ZLTextPage page, int x, int y) {
        if (mySelectionStart == null || page != mySelectionPage) {
            return SelectionCursor.None;
        }
        long ds = distance(mySelectionStart.XStart, mySelectionStart.YEnd, x, y);
        long de = distance(mySelectionEnd.XEnd, mySelectionEnd.YEnd, x, y);
        return ds < de ? SelectionCursor.Left : SelectionCursor.Right;
    }

    private static long distance(int ax, int ay, int bx, int by) {
        long dx = ax - bx;
        long dy = ay - by;
        return dx * dx + dy * dy;
    }

    public synchronized void moveSelectionCursorTo(ZLTextPage page, SelectionCursor cursor, int x, int y) {
        myMovedCursor = cursor == null ? SelectionCursor.None : cursor;
        onFingerMoveAfterLongPress(page, x, y);
    }

    public synchronized void onFingerMoveAfterLongPress(ZLTextPage page, int x, int y) {
        if (mySelectionStart == null || page != mySelectionPage || myMovedCursor == SelectionCursor.None) {
            return;
        }
        ZLTextElementArea area = findArea(page, x, y, true);
        if (area == null) {
            return;
        }
        if (myMovedCursor == SelectionCursor.Left) {
            mySelectionStart = area;
        } else {
            mySelectionEnd = area;
        }
        if (mySelectionStart.compareTo(mySelectionEnd) > 0) {
            ZLTextElementArea t = mySelectionStart;
            mySelectionStart = mySelectionEnd;
            mySelectionEnd = t;
            myMovedCursor = myMovedCursor == SelectionCursor.Left ? SelectionCursor.Right : SelectionCursor.Left;
        }
        updateSelectionOutline();
    }

    public synchronized void onFingerReleaseAfterLongPress(int x, int y) {
        myMovedCursor = SelectionCursor.None;
    }

    public synchronized void clearSelection() {
        if (mySelectionPage != null) {
            mySelectionPage.clearSelection();
        }
        mySelectionPage = null;
        mySelectionStart = null;
        mySelectionEnd = null;
        myMovedCursor = SelectionCursor.None;
        isLongClick = false;
    }

    public boolean isLongClick;

    public synchronized ZLTextPosition getSelectionStartPosition() {
        return mySelectionStart;
    }

    public synchronized ZLTextPosition getSelectionEndPosition() {
        return mySelectionEnd;
    }

    public synchronized TextSnippet getSelectedSnippet() {
        if (mySelectionStart == null || myModel == null) {
            return null;
        }
        final ZLTextPosition start = mySelectionStart;
        final ZLTextPosition end = mySelectionEnd;
        final StringBuilder sb = new StringBuilder();
        for (int p = start.getParagraphIndex(); p <= end.getParagraphIndex(); p++) {
            String text = myModel.getParagraphText(p);
            int from = p == start.getParagraphIndex() ? start.getElementIndex() : 0;
            int to = p == end.getParagraphIndex() ? Math.min(text.length(), end.getElementIndex() + 1) : text.length();
            if (from < to) {
                sb.append(text, from, to);
            }
        }
        final String selected = sb.toString().replace('\u3000', ' ').trim();
        return new TextSnippet() {
            @Override
            public ZLTextPosition getStart() {
                return start;
            }

            @Override
            public ZLTextPosition getEnd() {
                return end;
            }

            @Override
            public String getText() {
                return selected;
            }
        };
    }

    /** Builds the page's selection path and the rectangles of its first and last line. */
    private void updateSelectionOutline() {
        ZLTextPage page = mySelectionPage;
        if (page == null || mySelectionStart == null) {
            return;
        }
        Path path = new Path();
        List<ZLTextElementArea> selected = new ArrayList<>();
        for (ZLTextElementArea area : page.mTextElementMap) {
            if (area.compareTo(mySelectionStart) >= 0 && area.compareTo(mySelectionEnd) <= 0) {
                selected.add(area);
            }
        }
        if (selected.isEmpty()) {
            page.clearSelection();
            return;
        }
        HullUtil.NewRect first = null;
        HullUtil.NewRect rect = null;
        for (ZLTextElementArea area : selected) {
            if (rect != null && rect.top == area.YStart) {
                rect.right = area.XEnd;
            } else {
                if (rect != null) {
                    path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
                }
                rect = new HullUtil.NewRect(area.XStart, area.YStart, area.XEnd, area.YEnd, area.YEnd - area.YStart);
                if (first == null) {
                    first = rect;
                }
            }
        }
        path.addRect(rect.left, rect.top, rect.right, rect.bottom, Path.Direction.CW);
        page.selectPath = path;
        page.startRect = first;
        page.endRect = rect;
    }

    @Override
    public synchronized void destroy() {
        clearSelection();
        myPages.clear();
        myModel = null;
        myStartCursor.reset();
        myEndCursor.reset();
    }
}
