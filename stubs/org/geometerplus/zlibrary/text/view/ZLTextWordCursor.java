// Stand-in for the text engine's cursor over a text model.
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ZLTextWordCursor extends ZLTextPosition {
    private ZLTextModel myModel;
    private int myParagraph;
    private int myElement;
    private int myChar;

    public ZLTextWordCursor() {
    }

    public ZLTextWordCursor(ZLTextModel model, int paragraph, int element) {
        myModel = model;
        moveTo(paragraph, element, 0);
    }

    public ZLTextWordCursor(ZLTextWordCursor cursor) {
        setCursor(cursor);
    }

    public void setCursor(ZLTextWordCursor cursor) {
        myModel = cursor.myModel;
        myParagraph = cursor.myParagraph;
        myElement = cursor.myElement;
        myChar = cursor.myChar;
    }

    public void setModel(ZLTextModel model) {
        myModel = model;
        moveTo(0, 0, 0);
    }

    public ZLTextModel getModel() {
        return myModel;
    }

    public boolean isNull() {
        return myModel == null;
    }

    public void reset() {
        myModel = null;
        myParagraph = myElement = myChar = 0;
    }

    @Override
    public int getParagraphIndex() {
        return myParagraph;
    }

    @Override
    public int getElementIndex() {
        return myElement;
    }

    @Override
    public int getCharIndex() {
        return myChar;
    }

    public String getParagraphText() {
        return myModel == null ? "" : myModel.getParagraphText(myParagraph);
    }

    public void moveTo(int paragraph, int element, int charIndex) {
        int count = myModel == null ? 0 : myModel.getParagraphsNumber();
        myParagraph = Math.max(0, Math.min(paragraph, Math.max(0, count - 1)));
        myElement = Math.max(0, Math.min(element, getParagraphText().length()));
        myChar = Math.max(0, charIndex);
    }

    public void moveToParagraph(int paragraph) {
        moveTo(paragraph, 0, 0);
    }

    public void moveToParagraphStart() {
        myElement = 0;
        myChar = 0;
    }

    public void moveToParagraphEnd() {
        myElement = getParagraphText().length();
        myChar = 0;
    }

    public boolean isStartOfText() {
        return myParagraph == 0 && myElement == 0;
    }

    public boolean isEndOfText() {
        return myModel == null || myParagraph >= myModel.getParagraphsNumber() - 1 && myElement >= getParagraphText().length();
    }
}
