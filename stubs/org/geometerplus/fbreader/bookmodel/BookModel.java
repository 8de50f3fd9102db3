// Stand-in for the text engine's book model: the text model of one chapter (or book) and its
// table of contents.
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookModel {
    public final TOCTree TOCTree = new TOCTree();
    /** The book the model was read from (a chapter-read book for the chapter readers), if any. */
    public volatile ReadBook Book;
    private final ZLTextModel myTextModel = new ZLTextModel();

    public ZLTextModel getTextModel() {
        return myTextModel;
    }

    public void reset() {
        myTextModel.clear();
        TOCTree.clear();
    }

    public void destroy() {
        reset();
    }
}
