// Stand-in for the text engine's selection outline helper: the rectangle of a selected line.
package org.geometerplus.zlibrary.text.view;

public final class HullUtil {
    private HullUtil() {
    }

    public static class NewRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
        /** Height of the line's font, so bottom - fontSize is the top of its glyphs. */
        public int fontSize;

        public NewRect(int left, int top, int right, int bottom, int fontSize) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.fontSize = fontSize;
        }
    }
}
