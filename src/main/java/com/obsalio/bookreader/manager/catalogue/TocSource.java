/*
 * Loads and keeps the subtrees of a book's table-of-contents root from ChapterCache, keyed by the
 * bookId argument rather than the field. Once a non-empty list is stored, later calls return it
 * whatever id they pass.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.manager.chapter.ChapterCache;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.tree.ZLTree;

public class TocSource extends ChapterCatalogue {

    private List<TOCTree> tocTrees;

    public TocSource(String bookId) {
        super(bookId);
    }

    public List<TOCTree> loadTocTrees(String bookId) {
        if (tocTrees != null && tocTrees.size() > 0) return tocTrees;

        ZLTree treeRoot = ((BookModel) ChapterCache.getInstance().getBookModels().get(bookId)).TOCTree;
        if (treeRoot != null) {
            tocTrees = treeRoot.subtrees();
            return tocTrees;
        }
        return null;
    }
}
