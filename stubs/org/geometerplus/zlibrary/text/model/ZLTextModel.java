// Stand-in for the text engine's text model: the paragraphs of one chapter, each with its kind
// (34 = title, 0 = body text) and its characters.
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

public class ZLTextModel {
    public static final byte KIND_TEXT = 0;
    public static final byte KIND_TITLE = 34;

    private final List<String> myTexts = new ArrayList<>();
    private final List<Byte> myKinds = new ArrayList<>();

    public synchronized int getParagraphsNumber() {
        return myTexts.size();
    }

    public synchronized String getParagraphText(int index) {
        return index >= 0 && index < myTexts.size() ? myTexts.get(index) : "";
    }

    public synchronized byte getParagraphKind(int index) {
        return index >= 0 && index < myKinds.size() ? myKinds.get(index) : KIND_TEXT;
    }

    public synchronized int addParagraph(byte kind, String text) {
        myKinds.add(kind);
        myTexts.add(text == null ? "" : text);
        return myTexts.size() - 1;
    }

    public synchronized void clear() {
        myTexts.clear();
        myKinds.clear();
    }
}
