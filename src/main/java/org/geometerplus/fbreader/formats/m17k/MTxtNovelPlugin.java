/*
 * Format plugin that builds a book model by creating an MTxtNovelReader, attaching it to the book
 * and reading one starting chapter. It supplies no annotation or cover and takes the title from
 * the file's book name.
 */
package org.geometerplus.fbreader.formats.m17k;

import android.text.TextUtils;
import android.util.Log;

import com.ixneren.reader.ui.util.ReadTimeRecorder;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.common.util.Logger;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.formats.JavaFormatPlugin;
import org.geometerplus.fbreader.library.M17kPlainTxtBook;
import org.geometerplus.fbreader.library.ReadBook;
import org.geometerplus.zlibrary.core.filesystem.ZL17KPlainTxtFile;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.image.ZLImage;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class MTxtNovelPlugin extends JavaFormatPlugin {
	private static final String TAG = MTxtNovelPlugin.class.getSimpleName();
	public MTxtNovelPlugin() {
		super("17kTN");
	}

	@Override
	public String readAnnotation(ZLFile file) {
		return null;
	}

	@Override
	public ZLImage readCover(ZLFile file) {
		return null;
	}

	@Override
	public boolean readMetaInfo(ReadBook book) {
		book.setTitle(((ZL17KPlainTxtFile) (book.File)).getBookName());
		return true;
	}

	@Override
	public boolean readModel(BookModel model) {
		boolean result = true;
		M17kPlainTxtBook textBook = (M17kPlainTxtBook) model.Book;
		ZL17KPlainTxtFile txt17KFile = (ZL17KPlainTxtFile) (textBook.File);
		final MTxtNovelReader reader = new MTxtNovelReader(txt17KFile.getBookId(), txt17KFile.getBookName(), model);
		// A failed load is only printed; the reader is still attached and a chapter read is still
		// attempted.
		try {
			reader.load();
		} catch (ErrorMsgException e) {
			e.printStackTrace();
		}
		((M17kPlainTxtBook) model.Book).setReader(reader);
		FBReaderApp reader2 = (FBReaderApp) FBReaderApp.Instance();
		reader2.IsAutoPayVIPChapter.setValue(true);
		ZLTextPosition textPosition = null;
		String chapterId = null;
		// When stored positions are in use, the chapter comes from the tag of the file's bookmark,
		// or failing that from the book's stored position. Otherwise the file names the chapter
		// directly. An empty id falls back to the shelf book's first chapter.
		if (txt17KFile.isUsingStoredPosition()) {
			if (txt17KFile.getBookMark() != null) {
				textPosition = txt17KFile.getBookMark();
				chapterId = textPosition.getTag();
			} else {
				textPosition = model.Book.getStoredPosition();
				if (textPosition != null) {
					chapterId = textPosition.getTag();
				}
			}
		} else {
			chapterId = txt17KFile.getChapterId();
		}
		String bookId = textBook.getBookId();
		if (TextUtils.isEmpty(chapterId)) {
			chapterId = textBook.getShelfBook().getFirstChapter();
		}
		Logger.debug(TAG, ">>>>>>>>>>>readModel is " + chapterId);
		reader.readChapter(bookId, chapterId, false, null);
		Logger.debug(TAG, ">>>>>>>>>>>>>>>>>>>>>>>开始记录时长 ======" );
		ReadTimeRecorder.getInstance().startRecording(System.currentTimeMillis());
		Log.d("VVVV","txt17KFile.isUsingStoredPosition(): " + txt17KFile.isUsingStoredPosition());
		// Without stored positions, the view's start cursor after the chapter read is saved.
		// Otherwise the position that chose the chapter is saved again, and that is null when
		// neither a bookmark nor a stored position existed.
		if (!txt17KFile.isUsingStoredPosition()) {
			FBReaderApp reader1 = (FBReaderApp) FBReaderApp.Instance();
			model.Book.storePosition(reader1.BookTextView.getStartCursor());
		} else {
			model.Book.storePosition(textPosition);
		}
		
		return result;
	}
}
