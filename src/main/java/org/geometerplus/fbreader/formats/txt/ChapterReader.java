package org.geometerplus.fbreader.formats.txt;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the text of a chapter file of a local text book (BOOK_ROOT_PATH/bookId/chapterId).
 */
final class ChapterReader {
    private ChapterReader() {
    }

    /** The chapter's text, or null when it cannot be read. */
    static String readContent(Chapter chapter) {
        File f = new File(GlobalConstants.BOOK_ROOT_PATH + "/" + chapter.getBookId() + "/" + chapter.getId());
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
