/*
 * Serves chapter navigation from the table-of-contents tree that ChapterCache holds for this book.
 * getTocTrees lazily takes the root's subtrees as the chapter order and keeps them.
 * compareChapters, getNextTree and getPreviousTree read that stored list, so getTocTrees must have
 * returned a list before they are called. Matching sets only the chapter id on a probe TOCTree and
 * relies on List.indexOf.
 */
package com.obsalio.bookreader.manager.catalogue;

import android.text.TextUtils;

import com.obsalio.bookreader.manager.chapter.ChapterCache;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.tree.ZLTree;

public class TocCatalogue extends ChapterCatalogue {

    /**
     * Stays null until a getTocTrees call finds a root, then keeps that node list for later calls.
     */
    private List<TOCTree> tocTrees;
    private TOCTree        startTree;
    private TOCTree        endTree;

    public TocCatalogue(String bookId) {
        super(bookId);
        startTree = new TOCTree();
        endTree   = new TOCTree();
    }

    @Override
    public int compareChapters(String nodeIdA, String nodeIdB) {
        if (nodeIdA.equals(nodeIdB)) return 0;
        startTree.setChapterId(nodeIdA);
        endTree.setChapterId(nodeIdB);
        return tocTrees.indexOf(startTree) < tocTrees.indexOf(endTree) ? -1 : 1;
    }

    public List<TOCTree> getTocTrees() {
        if (tocTrees != null && tocTrees.size() > 0) return tocTrees;

        // Looks up this book's model by bookId in ChapterCache's map and casts it to BookModel.
        ZLTree treeRoot = ((BookModel) ChapterCache.getInstance().getBookModels()
                .get(bookId)).TOCTree;
        if (treeRoot != null) {
            tocTrees = treeRoot.subtrees();
            return tocTrees;
        }
        return null;
    }

    public TOCTree getNextTree(String nodeId) {
        TOCTree query = new TOCTree();
        query.setChapterId(nodeId);

        int pos  = tocTrees.indexOf(query);
        int last = tocTrees.size() - 1;
        // pos < last keeps both the final node and an unknown id (pos -1) from returning anything.
        if (pos >= 0 && pos < last) {
            return tocTrees.get(pos + 1);
        }
        return null;
    }

    public TOCTree getPreviousTree(String nodeId) {
        TOCTree query = new TOCTree();
        query.setChapterId(nodeId);

        int pos = tocTrees.indexOf(query);
        return pos > 0 ? tocTrees.get(pos - 1) : null;
    }

    /**
     * Returns previous, current and next in reading order, skipping missing ends; an empty id
     * anchors on the first node.
     */
    public List<TOCTree> getNeighborTrees(String anchorNodeId) {
        if (tocTrees == null || tocTrees.size() <= 0) return null;

        TOCTree current;
        TOCTree previous = null;
        TOCTree next     = null;

        if (TextUtils.isEmpty(anchorNodeId)) {
            current = tocTrees.get(0);
            if (tocTrees.size() > 1) {
                next = tocTrees.get(1);
            }
        } else {
            TOCTree lookup = new TOCTree();
            lookup.setChapterId(anchorNodeId);
            int idx = tocTrees.indexOf(lookup);
            if (idx != -1) {
                current = tocTrees.get(idx);
                if (idx > 0)                   previous = tocTrees.get(idx - 1);
                if (idx < tocTrees.size() - 1) next     = tocTrees.get(idx + 1);
            } else {
                // not found: the lookup node itself stands in for the current one
                current = lookup;
            }
        }

        List<TOCTree> neighbors = new ArrayList<>();
        if (previous != null) neighbors.add(previous);
        if (current  != null) neighbors.add(current);
        if (next != null)     neighbors.add(next);
        return neighbors;
    }
}
