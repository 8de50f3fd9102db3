// Stand-in for the engine's book: its file, title and the reading position stored for it.
package org.geometerplus.fbreader.library;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class ReadBook {
    public final ZLFile File;
    private String myTitle;
    private volatile ZLTextPosition myStoredPosition;

    public ReadBook(ZLFile file) {
        File = file;
    }

    public String getTitle() {
        return myTitle;
    }

    public void setTitle(String title) {
        myTitle = title;
    }

    public ZLTextPosition getStoredPosition() {
        return myStoredPosition;
    }

    public void storePosition(ZLTextPosition position) {
        myStoredPosition = position;
    }
}
