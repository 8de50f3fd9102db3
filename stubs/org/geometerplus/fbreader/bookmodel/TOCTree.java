// Stand-in for the text engine's table-of-contents node: a title, the paragraph it points at and
// the chapter id it stands for. Nodes are equal when their chapter ids are.
package org.geometerplus.fbreader.bookmodel;

import android.text.TextUtils;

import org.geometerplus.zlibrary.core.tree.ZLTree;

public class TOCTree extends ZLTree<TOCTree> {
    public static final class Reference {
        public final int ParagraphIndex;

        public Reference(int paragraphIndex) {
            ParagraphIndex = paragraphIndex;
        }
    }

    private String myText;
    private Reference myReference;
    private String myChapterId;
    private boolean mySelect;

    public TOCTree() {
        super();
    }

    public TOCTree(TOCTree parent) {
        super(parent);
    }

    public String getText() {
        return myText;
    }

    public void setText(String text) {
        myText = text;
    }

    public Reference getReference() {
        return myReference;
    }

    public void setReference(int paragraphIndex) {
        myReference = new Reference(paragraphIndex);
    }

    public String getChapterId() {
        return myChapterId;
    }

    public void setChapterId(String chapterId) {
        myChapterId = chapterId;
    }

    public boolean isSelect() {
        return mySelect;
    }

    public void setSelect(boolean select) {
        mySelect = select;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TOCTree && TextUtils.equals(myChapterId, ((TOCTree) o).myChapterId);
    }

    @Override
    public int hashCode() {
        return myChapterId == null ? 0 : myChapterId.hashCode();
    }
}
