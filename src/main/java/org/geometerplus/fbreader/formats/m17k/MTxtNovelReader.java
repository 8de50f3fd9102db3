/*
 * Chapter reader that reads each chapter from a local cache and falls back to a network fetch.
 * Every navigation method routes into doReadChapter, which guards with isLoading and tries
 * doReadLocal. If that fails, it runs a background fetch and reads the returned id again through
 * doReadLocal. A successful local read fills the model, updates a live activity, requests
 * comments, positions the view, repaints and prefetches following chapters. At the end of the
 * known chapters, gotoNextChapter asks the server for newer ones unless the shelf marks the book
 * as ended at this chapter.
 */
package org.geometerplus.fbreader.formats.m17k;

import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.reader.ui.util.EventTracker;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ShelfBookManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.CommentManager;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.ChapterNetworkLoader;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.ChapterCache;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.io.IOException;

import org.geometerplus.android.util.UIUtil;
import org.geometerplus.android.util.UiRunAction;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.fbreader.formats.BasicChapterReader;
import org.geometerplus.fbreader.formats.IChapterReadBook;
import org.json.JSONException;

public class MTxtNovelReader extends BasicChapterReader {
	/**
	 * Set while a chapter read is in flight so repeated navigation requests are dropped. It is
	 * cleared after a local read succeeds, when the network attempt ends in the foreground with a
	 * live activity, or when the activity is already finishing.
	 */
	private boolean isLoading = false;

	public MTxtNovelReader(String bookid, String bookName, BookModel bookModel) {
		super(bookid, bookName, bookModel);
	}

	public String getChapterId() {
		Chapter chapter = getReadingChapter();
		if (chapter != null) {
			return chapter.getId();
		} else {
			return null;
		}
	}

	public void load() throws ErrorMsgException {

	}

	public String getBookName() {
		return myBookName;
	}

	/**
	 * Differs from the base version: the title goes in its own paragraph under kind 0, and a null
	 * chapter name is passed through unchanged.
	 */
	@Override
	public synchronized boolean setContent(String chapterName, char[][] data) {
		boolean result = false;
		if (mBookReader != null) {
			char[][] charData = data;
			if (charData == null) {
				charData = FBView.emptyContents;
			}
			mBookReader.setMainTextModel();
			mBookReader.pushKind((byte) 0);
			mBookReader.beginParagraph();
			mBookReader.addTitle("", chapterName);
			mBookReader.endParagraph();
			mBookReader.popKind();
			mBookReader.pushKind((byte) 0);
			formatAndSetChapterCotentData(charData);
			mBookReader.popKind();
			result = true;
		}
		return result;
	}

	/**
	 * Always reports true, although the load may finish later or be dropped while another one
	 * runs.
	 */
	@Override
	public boolean readChapter(String bookId, String chapterId, boolean readLastPage, ReadActivity.Repaintable repaintCB) {
		doReadChapter(bookId, chapterId, readLastPage, repaintCB);
		return true;
	}

	@Override
	protected void doReadChapter4NetError(FBReaderApp reader, Chapter chapter) {
		BookModel myModel = reader.Model;
		if (myModel.Book != null) {
				BasicChapterReader chapterReader = ((IChapterReadBook) myModel.Book)
					.getReader();
				chapterReader.setReadChapter(chapter);
		}
	}

	@Override
	public void gotoChapter(Chapter chapter, boolean readLastPage, ReadActivity.Repaintable repaintCB) {
		if (chapter != null) {
			doReadChapter(chapter.getBookId(), chapter.getId(), readLastPage, repaintCB);
		}
	}

	@Override
	public void gotoPreChapter(boolean readLastPage, ReadActivity.Repaintable repaintCB) {
		if (hasPreviousChapter()) {
			Chapter chapter = getPreviousChapter();
			gotoChapter(chapter,readLastPage, repaintCB);
		} else {
			ToastUtil.show(R.string.txt_book_first_chapter);
		}
	}

	@Override
	public void gotoNextChapter(ReadActivity.Repaintable repaintCB, boolean readFirstPage) {
		if (hasNextChapter()) {
			Chapter chapter = getNextChapter();
			// The event is logged only when the shelf manager already knows the next chapter.
			if (ShelfBookManager.getInstance().containsChapter(myBookId, chapter.getId())) {
				EventTracker.getInstance().logChapterEvent(chapter.getBookId(), "2015",
						"1-1", chapter.getId());
			}
			gotoChapter(chapter ,false, repaintCB);
		} else {
			final Chapter curr = getReadingChapter();
				if (curr != null) {
					ShelfBook shelfBook = ShelfBookManager.getInstance().getShelfBook(myBookId);
					// needCheck ends up true unless the shelf book exists, the current chapter is
					// its recorded last chapter and the book is marked ended. So an unfinished
					// book sitting at its last known chapter still asks the server for a newer
					// one.
					boolean needCheck = shelfBook != null && curr.getId().equals(shelfBook.getLastChapter())
							&& shelfBook.isEnd() ;
					needCheck = !needCheck;
					if (needCheck) {
						if (NetworkUtils.isNetworkAvailable()) {
							final FBReaderApp beanreader = (FBReaderApp) FBReaderApp.Instance();
							if (beanreader != null) {
								UiRunAction<Chapter> taskAct = new UiRunAction<Chapter>(beanreader.getAppContext()) {
									@Override
									protected Chapter doInBackground() {
										Chapter chapter = null;
										try {
											chapter = ChapterNetworkLoader.fetchChapterInfo(myBookId,
														curr.getId());
											if (chapter != null) {
												// A fetched chapter with no next link means the
												// current one is the newest, so the shelf book's
												// last chapter is moved to it if it differs.
												if (chapter.getNextChapter() == null) {
													ShelfBook localBook = ShelfBookManager.getInstance().getShelfBook(myBookId);
														if (localBook != null && !curr.getId().equals(localBook.getLastChapter())) {	
															localBook.setLastChapter(curr.getId());
															ShelfBookManager.getInstance().updateShelfBook(localBook);
														}
												}
										    }
										} catch (ErrorMsgException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										} catch (JSONException e) {
											e.printStackTrace();
										}
										return chapter;
									}

									@Override
									protected void doInForeground(Chapter result) {
										// A next chapter found on the server is read normally;
										// with none, the book ends with a recommendation; a failed
										// fetch only shows a toast.
										if (result != null) {
											if (result.getNextChapter() != null && !TextUtils.isEmpty(result.getNextChapter().getId())) {
												doReadChapter(myBookId, result.getNextChapter().getId(), false, repaintCB);
											} else {
												doEnd(true, myBookId, myBookName);
											}
										}else {
											ToastUtil.show(R.string.txt_load_fail);
										}
									}
								};
								UIUtil.doRun(taskAct);
							}
						} else {
							ToastUtil.show(R.string.txt_network_exception);
						}
					} else {
						// When readFirstPage is true, the shelf book's last chapter is set to the
						// current one if it is empty or different, and doEnd runs with the
						// recommendation; when false, only the end-of-book toast shows.
						if (readFirstPage) {
							ShelfBook book =  ShelfBookManager.getInstance().getShelfBook(getBookId());
							if (book != null &&(TextUtils.isEmpty(book.getLastChapter()) || !book.getLastChapter().equals(curr.getId()))) {
								book.setLastChapter(curr.getId());
								ShelfBookManager.getInstance().updateShelfBook(book);
							}
							doEnd(true, getBookId(), getBookName());
						} else {
							ToastUtil.show(R.string.txt_book_end_chapter);
						}
					}
				}
			}
	}

	private void getChapterComments(final String bookId, final String chapterId) {
		// Comments are keyed by book and chapter, e.g. book "b1" and chapter "c7" give
		// "chapter_b1_c7"; the user id is sent only when a logged-in user has an id above zero,
		// otherwise an empty string.
		String bookMark = "chapter_" + bookId + "_" + chapterId;
		AccountData data = GlobalApp.getInstance().getUser_2();
		String user_id = data != null && data.getId() > 0 ? String.valueOf(data.getId()) : "";
		CommentManager.getInstance().loadComments(CommentConstants.FUN_TYPE.TIME_TYPE.value, bookMark,
				user_id, 0, 10, 0);
	}

	private boolean doReadLocal(FBReaderApp reader, final String bookId, final String chapterId, boolean readLastPage, ReadActivity.Repaintable repaintCB) {
		String id = chapterId;
		// A null or empty chapter id is replaced by the cache's default chapter for the book
		// before the cache lookup.
		if (id == null || id.isEmpty()) {
			id = ChapterCache.getDefaultChapterId(bookId);
		}
		boolean result = false;
		// Returns false without touching the view when the chapter is not cached or cannot be read
		// back, which sends doReadChapter to the network.
		if (ChapterCache.isChapterCached(bookId, id)) {
			Chapter chapter = ChapterCache.getCachedChapter(getBookId(), id);
			if (chapter != null) {
				if (TextUtils.isEmpty(chapter.getName())) {
					chapter.setName(myBookName);
				}
				setChapterContent(chapter.getName(), ChapterCache.splitContent(chapter.getContent()));
				setReadChapter(chapter);
				ReadActivity context = (ReadActivity) reader.getAppContext();
				if (context != null && !context.isFinishing()) {
					context.updateReadingChapter(bookId, id);
					context.setChapterLoaded(true);
					context.onChapterLoaded(chapter, readLastPage);
				}
				getChapterComments(bookId, id);
				// For the last page, the end cursor moves to the end of the final paragraph and
				// the view is laid out backward from there; with 12 paragraphs it targets
				// paragraph 11. Otherwise both cursors go to the start of their paragraph and the
				// view is positioned at the start cursor.
				if (readLastPage) {
					reader.BookTextView.getEndCursor().moveToParagraph(reader.BookTextView.getModel().getParagraphsNumber() - 1);
					reader.BookTextView.getEndCursor().moveToParagraphEnd();
					reader.BookTextView.gotoPositionByEnd(reader.BookTextView.getEndCursor().getParagraphIndex(),
							reader.BookTextView.getEndCursor().getElementIndex(),reader.BookTextView.getEndCursor().getCharIndex());
				} else {
					reader.BookTextView.getStartCursor().moveToParagraphStart();
					reader.BookTextView.getEndCursor().moveToParagraphStart();
					reader.BookTextView.gotoPosition(reader.BookTextView.getStartCursor());
				}
				if (reader.getViewWidget() != null) {
					reader.getViewWidget().repaint();
				}
				// The callback is posted with runOnUiThread, so it runs on the UI thread whichever
				// thread called this method.
				if (repaintCB != null) {
					final ReadActivity.Repaintable repaintable = repaintCB;
					reader.getAppContext().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							repaintable.repaint();
						}
					});
				}

				result = true;
				// Clearing isLoading here ends the guard for the cached path; the prefetch below
				// runs only with a network connection and does not touch the flag.
				isLoading = false;
				if (NetworkUtils.isNetworkAvailable()) {
					downloadChapter(chapter);
				}
			}
		}

		return result;
	}

	@Override
	protected void doReadChapter(final String bookId, final String chapterId, final boolean readLastPage,
								 final ReadActivity.Repaintable repaintCB){
		// A call while another read is in progress is dropped silently, as is one with an empty
		// book id or no app instance.
		if (isLoading) {
			return;
		}
		if (TextUtils.isEmpty(bookId) || FBReaderApp.Instance() == null) {
			return;
		}
		final FBReaderApp reader = ((FBReaderApp) FBReaderApp.Instance());
		ReadActivity context = (ReadActivity) reader.getAppContext();
		if (context != null && !context.isFinishing()) {
			isLoading = true;
			if (!doReadLocal(reader, bookId, chapterId, readLastPage, repaintCB)) {
				UiRunAction<Chapter> taskAct = new UiRunAction<Chapter>( reader.getAppContext()) {
					@Override
					protected Chapter doInBackground() {
						Chapter chapter = null;
						try {
							FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
							if (reader != null) {
								ReadActivity context = (ReadActivity) reader.getAppContext();
								if (context != null && !context.isFinishing()) {
									chapter = ChapterNetworkLoader.fetchChapter(
											bookId, chapterId);
								}
							}
						} catch (ErrorMsgException e) {
							e.printStackTrace();
							chapter = null;
						} catch (Throwable e) {
							e.printStackTrace();
							chapter = null;
						}
						return chapter;
					}

					@Override
					protected void doInForeground(Chapter result) {
						FBReaderApp app = (FBReaderApp) FBReaderApp.Instance();
						if (app != null) {
							ReadActivity context = (ReadActivity) app.getAppContext();
							if (context != null && !context.isFinishing()) {
								if (result != null) {
									// The fetched chapter is read through doReadLocal with the id
									// it came back with, so it is shown the same way as a cached
									// chapter. If that fails, or the fetch returned null, a
									// load-failure toast shows.
									if (!doReadLocal(reader, bookId, result.getId(), readLastPage, repaintCB)) {
										ToastUtil.show(R.string.txt_load_fail);
									}
								} else {
									ToastUtil.show(R.string.txt_load_fail);
								}
								isLoading = false;
							}
						}
					}
				};
				UIUtil.doRun(taskAct);
			}
		} else {
			isLoading = false;
		}
	}
	
	/**
	 * Prefetches up to three chapters after the given one in the background by walking next links:
	 * the first next chapter, then up to two more, each taken from the previous result. Cached
	 * chapters are read from the cache instead of fetched. The walk stops at a null result, and an
	 * exception is printed and ends it.
	 */
	private void downloadChapter(final Chapter chapter) {
		FBReaderApp reader = (FBReaderApp) FBReaderApp.Instance();
		if (reader != null) {
			ReadActivity context = (ReadActivity) reader.getAppContext();
			if (context != null && !context.isFinishing()) {
				UIUtil.doRun(new UiRunAction<Void>(context) {
					private Chapter download(Chapter chapter)
							throws JSONException, ErrorMsgException, IOException {
						// When canRunn() is false or the chapter is null, null is returned, which
						// stops the loop in doInBackground.
						if (!canRunn() || chapter == null) {
							return null;
						}
						Chapter result;
						if (!ChapterCache.isChapterCached(chapter.getBookId(), chapter.getId())) {
							result = ChapterNetworkLoader.fetchChapter(chapter.getBookId(), chapter.getId());
						} else {
							result = ChapterCache.getCachedChapterInfo(chapter.getBookId(), chapter.getId());
						}
						return result;
					}

					@Override
					protected Void doInBackground() {
						try {
							Chapter result;
							if (chapter != null && chapter.getNextChapter() != null) {
								result = download(chapter.getNextChapter());
								for (int i = 1; i <= 2; i++) {
									if (result != null) {
										result = download(result.getNextChapter());
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (ErrorMsgException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void doInForeground(Void result) {
					}
				});
			}
		}
	}
}
