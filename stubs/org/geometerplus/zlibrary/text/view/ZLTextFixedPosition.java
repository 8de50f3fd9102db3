// Stand-in for the text engine's stored text position.
package org.geometerplus.zlibrary.text.view;

public class ZLTextFixedPosition extends ZLTextPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;
    public final int CharIndex;
    private String myTag;

    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
        CharIndex = charIndex;
    }

    public ZLTextFixedPosition(ZLTextPosition position) {
        this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
        myTag = position.getTag();
    }

    /** A copy of the position tagged with its chapter id. */
    public ZLTextFixedPosition(ZLTextPosition position, String tag) {
        this(position.getParagraphIndex(), position.getElementIndex(), position.getCharIndex());
        myTag = tag;
    }

    @Override
    public String getTag() {
        return myTag;
    }

    @Override
    public int getParagraphIndex() {
        return ParagraphIndex;
    }

    @Override
    public int getElementIndex() {
        return ElementIndex;
    }

    @Override
    public int getCharIndex() {
        return CharIndex;
    }
}
