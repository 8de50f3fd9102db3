// Stand-in for the engine's online book read chapter by chapter from a ZL17KPlainTxtFile.
package org.geometerplus.fbreader.library;

import com.ixneren.dbservice.aidl.ShelfBook;

import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class M17kPlainTxtBook extends ReadBook implements IChapterReadBook {
    private BasicChapterReader myReader;

    public M17kPlainTxtBook(ZL17KPlainTxtFile file) {
        super(file);
        setTitle(file.getBookName());
    }

    public String getBookId() {
        return ((ZL17KPlainTxtFile) File).getBookId();
    }

    /** The shelf entry the file was opened from, or null when the book is not on the shelf. */
    public ShelfBook getShelfBook() {
        return ((ZL17KPlainTxtFile) File).getShelfBook();
    }

    @Override
    public BasicChapterReader getReader() {
        return myReader;
    }

    @Override
    public void setReader(BasicChapterReader reader) {
        myReader = reader;
    }

    /** A position without a chapter tag is stored tagged with the chapter being read. */
    @Override
    public void storePosition(ZLTextPosition position) {
        if (position != null && position.getTag() == null && myReader != null
                && myReader.getReadingChapter() != null) {
            position = new ZLTextFixedPosition(position, myReader.getReadingChapter().getId());
        }
        super.storePosition(position);
    }
}
