/*
 * Broadcasts reader events to every registered OutputListener through one lazily created shared
 * instance. Each public method calls the same-named listener method on every entry of the
 * inherited mListeners collection. These calls run on the calling thread while its monitor is
 * held. destroy empties the collection, after which broadcasts reach no one.
 */
package com.obsalio.bookreader.manager.external;

import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.base.BaseManager;

/**
 * 图书输出管理
 */
public class BookReaderOuputManmage extends
        BaseManager<BookReaderOuputManmage.OutputListener> {
	private static BookReaderOuputManmage sInstance = null; // 唯一实例;

	private BookReaderOuputManmage() {
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public synchronized static BookReaderOuputManmage instance() {
		if (sInstance == null) {
			sInstance = new BookReaderOuputManmage();
		}
		return sInstance;
	}

	public interface OutputListener {
		void turnChapterListener(String chapterId);
		void listerNightStyle(boolean isNight);
		void pagerInfo(PagerInfo chapterNameInfo, PagerInfo timeInfo, PagerInfo progressInfo,PagerInfo marksAndNotesOrOtherInfo);
		void gestureCount(boolean hasGestureCount);
		void gestureExtremity(int extremity,String msg);
	}

	public void destroy() {
		if (null != mListeners) {
			mListeners.clear();
		}
	}

	public void turnChapterListener(String chapterId) {
		// Locks mListeners, so it must not be null here; destroy, by contrast, checks for null
		// first.
		synchronized (mListeners) {
			for (OutputListener c : mListeners) {
				c.turnChapterListener(chapterId);
			}
		}
	}

	public void listerNightStyle(boolean isNight) {
		synchronized (mListeners) {
			for (OutputListener c : mListeners) {
				c.listerNightStyle(isNight);
			}
		}
	}

	public void pagerInfo(PagerInfo chapterNameInfo, PagerInfo timeInfo, PagerInfo progressInfo, PagerInfo marksAndNotesOrOtherInfo) {
		synchronized (mListeners) {
			for (OutputListener c : mListeners) {
				c.pagerInfo(chapterNameInfo,timeInfo,progressInfo,marksAndNotesOrOtherInfo);
			}
		}
	}

	public void gestureCount(boolean hasGestureCount){
		synchronized (mListeners) {
			for (OutputListener c : mListeners) {
				c.gestureCount(hasGestureCount);
			}
		}
	}

	public void gestureExtremity(int extremity,String msg){
		synchronized (mListeners) {
			for (OutputListener c : mListeners) {
				c.gestureExtremity(extremity,msg);
			}
		}
	}

}
