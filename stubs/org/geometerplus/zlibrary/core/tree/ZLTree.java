// Stand-in for the text engine's tree node (used for the table of contents).
package org.geometerplus.zlibrary.core.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ZLTree<T extends ZLTree<T>> {
    public final T Parent;
    private List<T> mySubtrees;

    protected ZLTree() {
        this(null);
    }

    @SuppressWarnings("unchecked")
    protected ZLTree(T parent) {
        Parent = parent;
        if (parent != null) {
            ((ZLTree<T>) parent).addSubtree((T) this);
        }
    }

    private synchronized void addSubtree(T subtree) {
        if (mySubtrees == null) {
            mySubtrees = new ArrayList<>();
        }
        mySubtrees.add(subtree);
    }

    public final boolean hasChildren() {
        return mySubtrees != null && !mySubtrees.isEmpty();
    }

    public List<T> subtrees() {
        return mySubtrees == null ? Collections.<T>emptyList() : mySubtrees;
    }

    public synchronized void clear() {
        mySubtrees = null;
    }
}
