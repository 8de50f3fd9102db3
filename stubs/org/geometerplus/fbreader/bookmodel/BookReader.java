// Stand-in for the text engine's model builder: the format readers push paragraphs into a
// BookModel through it. A title paragraph also gets a table-of-contents entry.
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayDeque;
import java.util.Deque;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookReader {
    public final BookModel Model;
    private final Deque<Byte> myKinds = new ArrayDeque<>();
    private StringBuilder myParagraph;
    private String myChapterId;

    public BookReader(BookModel model) {
        Model = model;
    }

    /** The chapter id that the next title's table-of-contents entry carries. */
    public void setChapterId(String chapterId) {
        myChapterId = chapterId;
    }

    public void setMainTextModel() {
        myKinds.clear();
        myParagraph = null;
    }

    public void pushKind(byte kind) {
        myKinds.push(kind);
    }

    public void popKind() {
        if (!myKinds.isEmpty()) {
            myKinds.pop();
        }
    }

    private byte currentKind() {
        return myKinds.isEmpty() ? ZLTextModel.KIND_TEXT : myKinds.peek();
    }

    public void beginParagraph() {
        myParagraph = new StringBuilder();
    }

    public void endParagraph() {
        if (myParagraph != null && Model != null) {
            Model.getTextModel().addParagraph(currentKind(), myParagraph.toString());
        }
        myParagraph = null;
    }

    /** A fixed horizontal space of the given width in characters (an ideographic space each). */
    public void addFixedHSpace(short length) {
        if (myParagraph != null) {
            for (int i = 0; i < length; i++) {
                myParagraph.append('\u3000');
            }
        }
    }

    public void addData(char[] data) {
        if (myParagraph != null && data != null) {
            myParagraph.append(data);
        }
    }

    /** Adds the title as a paragraph of the current kind and a table-of-contents entry for it. */
    public void addTitle(String subTitle, String title) {
        if (Model == null) {
            return;
        }
        int index = Model.getTextModel().addParagraph(currentKind(), title);
        TOCTree entry = new TOCTree(Model.TOCTree);
        entry.setText(title);
        entry.setReference(index);
        entry.setChapterId(myChapterId);
    }
}
