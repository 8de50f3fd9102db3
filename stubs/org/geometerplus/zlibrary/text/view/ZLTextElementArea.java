// Stand-in for the text engine's painted area of one element (character) on a page.
package org.geometerplus.zlibrary.text.view;

public class ZLTextElementArea extends ZLTextFixedPosition {
    public final int XStart;
    public final int XEnd;
    public final int YStart;
    public final int YEnd;

    public ZLTextElementArea(int paragraphIndex, int elementIndex, int xStart, int xEnd, int yStart, int yEnd) {
        super(paragraphIndex, elementIndex, 0);
        XStart = xStart;
        XEnd = xEnd;
        YStart = yStart;
        YEnd = yEnd;
    }

    public boolean contains(int x, int y) {
        return x >= XStart && x <= XEnd && y >= YStart && y <= YEnd;
    }
}
