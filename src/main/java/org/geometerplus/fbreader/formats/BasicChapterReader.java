/*
 * Base for chapter-by-chapter readers: it keeps the book id and name, the chapter being read, and
 * a BookReader that writes a chapter's text into the shared book model. Subclasses load a chapter
 * and call setChapterContent. That method detaches the text view, clears caches and resets the
 * model, lets setContent rebuild it, then reattaches the new text model. Chapter navigation
 * follows the links stored on Chapter objects, and doEnd finishes the reading activity when the
 * book runs out.
 */
package org.geometerplus.fbreader.formats;

import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.BookReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;

public abstract class BasicChapterReader {
	protected BookModel mBookModel;
	protected BookReader mBookReader;
	protected String myBookId;
	protected String myBookName;
	protected Chapter mReadingChapter;

	public BasicChapterReader(String bookId, String bookName, BookModel bookModel) {
		this.myBookId = bookId;
		this.myBookName = bookName;
		setMyBookModel(bookModel);
	}

	/**
	 * A neighbour counts only if it exists and has a non-empty id, so a link whose id is empty
	 * reads as no chapter.
	 */
	public boolean hasNextChapter() {
		return mReadingChapter != null && mReadingChapter.getNextChapter() != null
				&& !TextUtils.isEmpty(mReadingChapter.getNextChapter().getId());
	}

	public boolean hasPreviousChapter() {
		return mReadingChapter != null && mReadingChapter.getPreChapter() != null
				&& !TextUtils.isEmpty(mReadingChapter.getPreChapter().getId());
	}

	/**
	 * Returns the linked next chapter; if that chapter has no back link yet, it is pointed back at
	 * the current one so hasPreviousChapter holds once it becomes the reading chapter.
	 */
	public Chapter getNextChapter() {
		Chapter chapter = null;
		if (mReadingChapter != null) {
			chapter = mReadingChapter.getNextChapter();
			if (chapter != null && chapter.getPreChapter() == null) {
				chapter.setPreChapter(mReadingChapter);
			}
		}
		return chapter;
	}

	/**
	 * Mirror of getNextChapter: the returned chapter's missing forward link is filled in with the
	 * current chapter.
	 */
	public Chapter getPreviousChapter() {
		Chapter chapter = null;
		if (mReadingChapter != null) {
			chapter = mReadingChapter.getPreChapter();
			if (chapter != null && chapter.getNextChapter() == null) {
				chapter.setNextChapter(mReadingChapter);
			}
		}
		return chapter;
	}

	public Chapter getReadingChapter() {
		return mReadingChapter;
	}

	public void setReadChapter(Chapter chapter) {
		mReadingChapter = chapter;
	}
	
	/**
	 * The view's model is cleared first so the view does not hold the model while it is reset and
	 * refilled; the new text model is attached only after setContent has filled it.
	 */
	public void setChapterContent(String chapterName, char[][] data) {
		FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();
		if (app != null ){
			app.BookTextView.setModel(null);
			app.clearTextCaches();
			if (app.Model != null){
				app.Model.reset();
			}
			setContent(chapterName, data);
			if (app.Model != null) {
				app.BookTextView.setModel(app.Model.getTextModel());
			}
		}
	}
	
    /**
     * Returns false and writes nothing once the BookReader has been dropped by delete or destory.
     * Null data becomes FBView.emptyContents and a null name becomes the empty string before the
     * title is added under kind 34 and the body under kind 0.
     */
    public synchronized boolean setContent(String chapterName, char[][] data) {
    	boolean result = false;
    	if (mBookReader != null) {
    		char[][] charData = data;
    		if (charData == null) {
    			charData = FBView.emptyContents;
    		}
    		if (chapterName == null) {
    			chapterName = "";
    		}
    		mBookReader.setMainTextModel();
    		mBookReader.pushKind((byte) 34);
            mBookReader.addTitle("", chapterName);
            mBookReader.popKind();       
    		mBookReader.pushKind((byte) 0);
    		formatAndSetChapterCotentData(charData);
    		mBookReader.popKind();
    		result = true;
    	}
        return result;
    }

    /**
     * Each row of data becomes one paragraph led by a fixed horizontal space of 2, so three rows
     * give three paragraphs.
     */
    protected void formatAndSetChapterCotentData(char[][] data) {
        if (data != null){
    		int i = 0;
    		for (int length = data.length; i< length; ++i) {
    			mBookReader.beginParagraph();
    		    mBookReader.addFixedHSpace((short) 2);
    				mBookReader.addData(data[i]);
    			mBookReader.endParagraph();
    		}
    	 }
        System.gc();
        System.gc();
    }


    /**
     * Replacing the model also creates a fresh BookReader bound to it, so later setContent calls
     * write into the new model.
     */
    public void setMyBookModel(BookModel model) {
        mBookModel = model;
		mBookReader = new BookReader(mBookModel);
    }

	public void delete() {
		mBookReader = null;
	}

    /**
     * With showRecommend, the event is logged and a web activity is started with the
     * recommendation URL for this user and book. In both cases an end-of-book toast shows and the
     * reading activity is finished and its window closed.
     */
    public void doEnd(boolean showRecommend, String bookId, String bookName) {
	    if (showRecommend) {
			EventTracker.getInstance().logEvent(bookId, "2003", "3-11");
	    }
	    ToastUtil.show(R.string.txt_book_end_chapter);

        final FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
        if (reader != null) {
        	if (showRecommend) {
        		Intent i = new Intent(reader.getAppContext(),
        				StartNewWebActivity.class);
        		i.putExtra("url", UrlManager.getRecommend(""
        				+ GlobalApp.getInstance().getMyUserId(), bookId, bookName));
        		reader.getAppContext().startActivity(i);
        	}
            
            reader.getAppContext().finish();
            reader.closeWindow();
		}
	}

	public String getBookId() {
		return myBookId;
	}

	public abstract void gotoPreChapter(boolean readLastPage, ReadActivity.Repaintable repaintCB);

	public abstract void gotoNextChapter(ReadActivity.Repaintable repaintCB, boolean readFirstPage);

	public abstract void gotoChapter(Chapter chapter, boolean readLastPage, ReadActivity.Repaintable repaintCB);

	protected abstract void doReadChapter4NetError(
			FBReaderApp reader, Chapter chapter);

	public abstract boolean readChapter(String bookId, String chapterId, boolean readLastPage, ReadActivity.Repaintable repaintCB);

	protected abstract void doReadChapter(String bookId, String chapterId, boolean readLastPage, ReadActivity.Repaintable repaintCB);

	public void destory() {
		if (mBookReader != null) {
			mBookReader = null;
		}
	}

}
