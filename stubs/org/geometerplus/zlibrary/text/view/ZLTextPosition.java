// Stand-in for the text engine's text position: paragraph, element (here one character of the
// paragraph) and character inside the element.
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition implements Comparable<ZLTextPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    /** The chapter id the position belongs to, or null when it carries none. */
    public String getTag() {
        return null;
    }

    @Override
    public int compareTo(ZLTextPosition p) {
        if (getParagraphIndex() != p.getParagraphIndex()) {
            return getParagraphIndex() < p.getParagraphIndex() ? -1 : 1;
        }
        if (getElementIndex() != p.getElementIndex()) {
            return getElementIndex() < p.getElementIndex() ? -1 : 1;
        }
        return Integer.compare(getCharIndex(), p.getCharIndex());
    }

    public boolean samePositionAs(ZLTextPosition p) {
        return p != null && compareTo(p) == 0;
    }
}
