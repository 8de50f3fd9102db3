// Stand-in for the engine's format plugin written in Java: reads a book's meta info and its model.
package org.geometerplus.fbreader.formats;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.image.ZLImage;

public abstract class JavaFormatPlugin {
    private final String myFileType;

    protected JavaFormatPlugin(String fileType) {
        myFileType = fileType;
    }

    public String supportedFileType() {
        return myFileType;
    }

    public abstract String readAnnotation(ZLFile file);

    public abstract ZLImage readCover(ZLFile file);

    public abstract boolean readMetaInfo(ReadBook book);

    public abstract boolean readModel(BookModel model);
}
