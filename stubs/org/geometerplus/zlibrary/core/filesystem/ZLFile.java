// Stand-in for the text engine's file: what a book is read from.
package org.geometerplus.zlibrary.core.filesystem;

public abstract class ZLFile {
    public abstract String getPath();
}
