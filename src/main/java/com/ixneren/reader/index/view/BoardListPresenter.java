/*
 * Loads the book boards of an index screen and feeds them to the screen's adapter. Public methods
 * queue messages to a worker thread, and handleWorkerMessage turns each message into an HTTP
 * request. The JSON replies are parsed into the ordered boards list and the per-board item lists
 * in itemsByBoard. A list reply is also stored on disk under "Board_" plus tagId and replayed when
 * offline or when the stored copy is under five minutes old. Results reach the main thread through
 * postMainRunnable. mode 1 selects a multi-board layout; any other mode treats the reply as one
 * paged book list.
 */
package com.ixneren.reader.index.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import ad.internal.HttpRequests;
import com.ixneren.reader.common.BaseHandlerThread;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.index.entity.BoardBigHotInfo;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardSpecialInfo;
import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.entity.BoardTextTags;
import com.ixneren.reader.index.entity.BoardType;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书板块加载管理器
 */
public class BoardListPresenter extends BaseHandlerThread {

	static final String TAG = BoardListPresenter.class.getSimpleName();

	/**
	 * Sentinel for "no list type". requestList turns it into 0, and applyBoardJson stamps it on
	 * BIG_HOT_LIST boards as their refresh marker on first load.
	 */
	public static final int NO_TYPE = -1; // 没有类型

	/**
	 * Refresh marker that updateBoards puts on BIG_HOT_LIST boards, so a refreshed board can be
	 * told apart from one marked NO_TYPE on first load.
	 */
	public static final int REFRESH_BIG_HOT = -2; // 刷新二级榜单标记

	public static final int NO_PAGE = -3;

	// 子线程消息
	private static final int MSG_REFRESH = 1; // 刷新操作
	private static final int MSG_BOARD_PAGE = 2; // 加载板块分页
	/**
	 * Carries the board id in arg1 and is handled by loadBoardDetail.
	 */
	private static final int MSG_BOARD_DETAIL = 3;
	/**
	 * Has no payload; handleWorkerMessage answers it with refreshBoardsIfStale.
	 */
	private static final int MSG_LOAD_BOARDS = 4;
	private static final int MSG_BOOK_LIST = 5; // 获取书单
	/**
	 * Carries a boxed Integer type in obj, which handleWorkerMessage casts back before calling
	 * fetchBookListByType.
	 */
	private static final int MSG_TYPE_LIST = 6;

	/**
	 * 5 × 60,000 = 300,000 ms. requestList compares it with lastCacheTime, and
	 * refreshBoardsIfStale compares it with lastLoadTime.
	 */
	private static final long CACHE_EXPIRE_MS = DateUtils.MINUTE_IN_MILLIS * 5; // 5分钟过期

	/**
	 * Kept in server order by applyBoardJson. updateBoards and parseThreePlusThree swap entries at
	 * the index that indexOf finds, so position survives a refresh.
	 */
	List<BoardInfo> boards; // 用来生成界面item
	/**
	 * Keyed by board id. Each parse method clears and refills the list for its id, so a second
	 * parse for the same id replaces the earlier items instead of adding to them.
	 */
	SparseArray<List<Object>> itemsByBoard; // 板块下的数据
	/**
	 * 1 means several typed boards per reply; any other value means the reply's data is a single
	 * list of books.
	 */
	private int mode;
	/**
	 * Cleared by quitThread. Every method that reaches the adapter checks both view and
	 * getAdapter() first and returns quietly when either is null.
	 */
	BoardView view; // 显示的控件

	/**
	 * Holds raw list replies keyed by "Board_" + tagId. applyBoardJson writes them and
	 * loadFromCache reads them.
	 */
	private AppCacheManager cache;

	/**
	 * Set whenever updateBoards sees code 0. refreshBoardsIfStale skips the refresh call until
	 * five minutes past this time.
	 */
	private long lastLoadTime = 0; // 上次刷新时间
	/**
	 * Advanced only when applyBoardJson stores a reply whose data array is non-empty. It starts at
	 * 0, so the first online requestList always goes to the network.
	 */
	private long lastCacheTime = 0; // 上次缓存时间
	/**
	 * Sent as "type" by requestList. NO_TYPE is rewritten to 0 on first use and stays 0
	 * afterwards.
	 */
	private int listType; // 普通列表请求用的type

	/**
	 * Used three ways: as the tagId parameter of list requests, as the "type" parameter of the
	 * refresh request, and in the disk cache key.
	 */
	private int tagId; // tagID的值
	/**
	 * Page number sent with every loadBookList request; it starts at 1.
	 */
	int pageIndex = 1;
	/**
	 * Cursor into the top-recommended items. It persists across attachTopRecommended calls, so
	 * each call continues where the last one stopped.
	 */
	private int rotateIndex = 0;

	/**
	 * The boards list and the item map start empty and are filled only once a reply or the cached
	 * copy has been parsed.
	 */
	public BoardListPresenter(int mode, int type, int tagId, BoardView view) {
		this.mode = mode;
		this.listType = type;
		this.tagId = tagId;
		this.view = view;
		this.cache = AppCacheManager.getInstance(GlobalApp.getInstance());
		this.boards = new ArrayList<>();
		this.itemsByBoard = new SparseArray<>();
	}

	private void requestList() {
		// The network is used only when it is available and the stored copy is at least five
		// minutes old. Otherwise the disk copy is replayed. For example, with lastCacheTime
		// 120,000 ms ago the cache is used; at 300,000 ms the request goes out.
		if (NetworkUtils.isNetworkAvailable() && (System.currentTimeMillis() - this.lastCacheTime) >= CACHE_EXPIRE_MS) {
			PostRequest<String> request = null;
			String url = UrlManager.ApiEndpoints.boardList().toString();
			url = UrlManager.getUrlForMoreParams(url);

			Map<String, String> params = new HashMap<>();
			params.put("tagId", tagId + "");
			// In list mode with a live adapter, the adapter's current page is requested again. In
			// mode 1, or before an adapter exists, the list type is sent instead of a page.
			if (this.mode != 1 && view != null && view.getAdapter() != null) {
				int currPageNo = view.getAdapter().getCurrPageNo();
				params.put("curpage", currPageNo + "");
			} else {
				if (this.listType == NO_TYPE) {
					this.listType = 0;
				}
				params.put("type", this.listType + "");
			}
			url = UrlManager.getUrlCustomParams(url, params);
			request = HttpRequests.post(url);
			PostRequest<String>  posrequest = request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).retryCount(1);
			// PageListCallback receives this presenter along with the reply.
			posrequest.execute(new PageListCallback(this));
		} else {
			this.loadFromCache();
		}
	}

	/**
	 * Pages the single-list layout forward. If the adapter is on page 2, curpage=3 is sent and 3
	 * is handed to BoardListCallback. Without a view nothing happens, and offline PullFailRunnable
	 * is posted to the main thread.
	 */
	private void loadNextPage() {
		if (view != null && view.getAdapter() != null) {
			if (NetworkUtils.isNetworkAvailable()) {
				int nextPage = view.getAdapter().getCurrPageNo() + 1;
				PostRequest<String> pposrequest = null;
				String url = UrlManager.ApiEndpoints.boardList().toString();
				url = UrlManager.getUrlForMoreParams(url);

				Map<String, String> params = new HashMap<>();
				params.put("tagId", tagId + "");
				params.put("curpage", nextPage + "");
				url = UrlManager.getUrlCustomParams(url, params);
				pposrequest = HttpRequests.post(url);
				pposrequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).retryCount(1);
				pposrequest.execute(new BoardListCallback(this, nextPage));
			} else {
				this.postMainRunnable(new PullFailRunnable(this));
			}
		}
	}

	/**
	 * 在主线程分发板块数据
	 */
	final void dispatchBoards() {
		// Runs at the end of every applyBoardJson and whenever refreshBoardsIfStale has nothing to
		// fetch, so the main thread always receives the current board state.
		this.postMainRunnable(new DispatchCallback(this));
	}

	private void refreshBoardsIfStale() {
		// A first load (no boards yet) or any mode above 0 always takes the full list path. Only
		// modes 0 and below with existing boards reach the lighter refresh call below.
		if (this.boards.isEmpty() || mode > 0) {
			this.requestList();
		} else {
			// Within five minutes of the last successful update, or while offline, the existing
			// boards are simply dispatched again.
			if (NetworkUtils.isNetworkAvailable() && System.currentTimeMillis() > (this.lastLoadTime + CACHE_EXPIRE_MS)) {
				GetRequest<String> getrequest = null;
				String url = UrlManager.ApiEndpoints.boardRefresh().toString();
				getrequest = HttpRequests.get(url);
				// The refresh endpoint takes tagId under the name "type", unlike requestList,
				// which sends it as "tagId".
				getrequest.params("type", tagId);
				getrequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).retryCount(1)
						.execute(new RefreshCallback(this));
			} else {
				this.dispatchBoards();
			}
		}
	}

	/**
	 * Replays the stored reply with cacheToDisk false. The copy is therefore not written back and
	 * lastCacheTime stays unchanged. The false flag also stops applyBoardJson from calling back
	 * into this method on a non-zero code. When nothing is stored, BoardCacheFallback is posted
	 * instead.
	 */
	final void loadFromCache() {
		String key = "Board_" + this.tagId;
		String json = this.cache.getString(key);
		if (!TextUtils.isEmpty(json)) {
			this.applyBoardJson(json, false);
		} else {
			this.postMainRunnable(new BoardCacheFallback(this));
		}
	}

	private void loadBookList(int id, String boardName) {
		// Offline, or without an adapter, the request is dropped with no callback and no failure
		// runnable.
		if (NetworkUtils.isNetworkAvailable() && view != null && view.getAdapter() != null) {
			GetRequest<String> getrequest = null;
			String url = UrlManager.ApiEndpoints.bookList().toString();
			getrequest = HttpRequests.get(url);
			getrequest.params("bdid", id);
			getrequest.params("pageIndex", pageIndex);
			getrequest.execute(new BookListCallback(this, id, boardName));
		}
	}

	/**
	 * 按类型获取书单
	 * 
	 * @param type
	 *            书单类型
	 */
	public void fetchBookListByType(int type) {
		// May be called directly or from the worker through MSG_TYPE_LIST. Offline it does nothing
		// at all.
		if (NetworkUtils.isNetworkAvailable()) {
			PostRequest<BookListBean> postrequest = null;
			String url = UrlManager.ApiEndpoints.typeBookList().toString();
			postrequest = HttpRequests.post(url);
			// uid is sent as -1 when no account is logged in, otherwise as the account id.
			postrequest.params("uid", String.valueOf(GlobalApp.getInstance().getAccount() == null ? -1
					: GlobalApp.getInstance().getAccount().getId()));
			postrequest.params("cnid", GlobalApp.getInstance().getChannelId());
			postrequest.params("appname", "xiadu");
			postrequest.params("packname", GlobalApp.getInstance().getPackageName());
			postrequest.params("platform", "Android");
			postrequest.params("version", GlobalApp.getInstance().getVersionName());
			postrequest.params("vcode", GlobalApp.getInstance().getVersionCode());
			postrequest.params("type", type);
			postrequest.execute(new JsonCallback<BookListBean>() {
				@Override
				public void onSuccess(Response<BookListBean> response) {
					if (view != null) {
						BookListBean body = response.body();
						// Only a body with code 0 reaches the view. Other codes, a null body or a
						// detached view are dropped without notice.
						if (body != null && body.getCode() == 0) {
							view.onBookListLoaded(body);
						}
					}
				}
			});
		}
	}

	public void refresh() {
		Message msg = Message.obtain();
		// Handled on the worker by requestList, which may answer from the disk cache instead of
		// the network.
		msg.what = MSG_REFRESH;
		this.enqueueWorker(msg);
	}

	public void requestBoards() {
		// Handled on the worker by refreshBoardsIfStale.
		this.sendWorkerEmpty(MSG_LOAD_BOARDS);
	}

	private void loadBoardDetail(int bdId) {
		// Silent when offline or without an adapter. The request is retried once, and its reply
		// goes to BoardDetailCallback together with the id.
		if (NetworkUtils.isNetworkAvailable() && view != null && view.getAdapter() != null) {
			GetRequest<String> getrequest  =  null;
			String url = UrlManager.ApiEndpoints.boardDetail().toString();
			getrequest = HttpRequests.get(url);
			getrequest.params("bdId", bdId).retryCount(1).execute(new BoardDetailCallback(this, bdId));
		}
	}

	public void sendBookListRequest(int type) {
		// Negative types are dropped before queuing, so NO_TYPE never reaches fetchBookListByType
		// through this path.
		if (type < 0) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = MSG_TYPE_LIST;
		msg.obj = type;
		this.enqueueWorker(msg);
	}

	public void requestBoardDetail(int boardId) {
		Message msg = Message.obtain();
		msg.what = MSG_BOARD_DETAIL;
		msg.arg1 = boardId;
		this.enqueueWorker(msg);
	}

	/**
	 * Returns without change when the view, adapter, board or list is missing, or when the list is
	 * empty. Otherwise it selects books and hands them to the adapter method that matches the
	 * board type.
	 */
	void attachBooks(BoardInfo boardInfo, List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		if (itemList.isEmpty()) {
			return;
		}
		final List<BoardBookInfo> data = new ArrayList<>();
		int index = 0;
		// When showCount is positive and below the item count, exactly that many books are drawn
		// at random without repeats. For example, 10 books with showCount 4 gives 4 distinct books
		// at positions 0 to 3. A showCount of 0, or one at least the item count, keeps every book
		// in order.
		if (boardInfo.getShowCount() > 0 && boardInfo.getShowCount() < itemList.size()) {
			// 随机挑选 showCount 本书
			final List<Object> candidates = new ArrayList<>();
			// The draw removes from a copy, so the list stored in itemsByBoard keeps all its
			// items.
			candidates.addAll(itemList);
			final Random random = new Random();
			// The loop also stops when candidates run out, so non-book items in the list can leave
			// fewer than showCount books.
			while (data.size() < boardInfo.getShowCount() && candidates.size() > 0) {
				final Object item = candidates.remove(random.nextInt(candidates.size()));
				if (item instanceof BoardBookInfo) {
					final BoardBookInfo book = (BoardBookInfo) item;
					// Positions are written onto the shared item objects, so the stored items are
					// renumbered too.
					book.setPosition(index++);
					data.add(book);
				}
			}
			candidates.clear();
		} else {
			for (final Object item : itemList) {
				if (item instanceof BoardBookInfo) {
					final BoardBookInfo book = (BoardBookInfo) item;
					book.setPosition(index++);
					data.add(book);
				}
			}
		}
		if (boardInfo.getType() == BoardType.THREE_PLUS_THREE_BOOK) {
			view.getAdapter().addThreePlusThreeBooks(boardInfo, data);
		} else if (boardInfo.getType() == BoardType.TWO_TIMES_THREE_BOOK) {
			view.getAdapter().addTwoTimesThreeBooks(boardInfo, data);
		} else {
			view.getAdapter().addBooks(boardInfo, data);
		}
	}

	void updateBoards(final String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			final JSONObject rsp = new JSONObject(json);
			// A missing code reads as -1, so the reply is ignored.
			final int code = JsonFieldReader.optInt(rsp, "code", -1);
			if (code == 0) {
				// Updated before data is checked, so a code-0 reply with empty data still counts
				// as fresh for five minutes.
				this.lastLoadTime = System.currentTimeMillis();
				final JSONArray data = JsonFieldReader.optJSONArray(rsp, "data");
				if (data == null || data.length() <= 0) {
					return;
				}
				final int nsize = data.length();
				for (int i = 0; i < nsize; i++) {
					final JSONObject jo = data.optJSONObject(i);
					// Unknown flags give null and the entry is skipped.
					final BoardInfo info = this.parseBoardInfo(jo);
					if (info != null) {
						if (info.getType() == BoardType.THREE_PLUS_THREE_BOOK) {
							// Three-plus-three entries hold nested boards; append mode replaces
							// only the ids already present.
							this.parseThreePlusThree(jo, true);
						} else {
							final int index = this.boards.indexOf(info);
							// Boards not already in the list are skipped, so a refresh can never
							// add or reorder boards.
							if (index < 0) {
								continue;
							}
							// Removing and re-adding at the same index swaps in the new BoardInfo
							// while keeping board order.
							this.boards.remove(index);
							this.boards.add(index, info);
							final JSONArray list = JsonFieldReader.optJSONArray(jo, "list");
							switch (info.getType()) {
							case BIG_HOT_LIST: {
								info.setRefresh(REFRESH_BIG_HOT);
								this.parseBigHotList(info, list);
								break;
							}
							case ONE_PLUS_FOUR_BOOK:
							case TWO_TIMES_THREE_BOOK:
							case SCROLL_BOOK:
							case GRID_BOOK:
							case LIST_BOOK:
							case EXCHANGE_BOOK:
							case GUESS_U_LIKE: {
								this.parseBooks(info, list);
								break;
							}
							default: {
								// Banners, specials, tags, hot labels and top-recommended boards
								// keep their earlier items, although their BoardInfo was already
								// replaced above.
								continue;
							}
							}
						}
					}
				}
			}
		} catch (JSONException e2) {
			// Boards updated before the parse error stay updated; the rest keep their old data.
			e2.printStackTrace();
		}
	}

	/**
	 * Builds one BoardBigHotInfo per non-null sub-entry, each carrying its own books, then
	 * replaces the board's stored items. An empty or missing array leaves the old items untouched.
	 */
	private void parseBigHotList(BoardInfo boardInfo, JSONArray array) {
		if (array == null || array.length() <= 0) {
			return;
		}
		final List<BoardBigHotInfo> itemList = new ArrayList<>();
		BoardBigHotInfo item;
		for (int i = 0; i < array.length(); i++) {
			final JSONObject jsonObject = array.optJSONObject(i);
			if (jsonObject != null) {
				item = new BoardBigHotInfo();
				item.setIndex(JsonFieldReader.getInt(jsonObject, "index"));
				item.setId(JsonFieldReader.getInt(jsonObject, "id"));
				item.setName(JsonFieldReader.getString(jsonObject, "name"));
				item.setActionName(JsonFieldReader.getString(jsonObject, "actionName"));
				item.setShowCount(JsonFieldReader.getInt(jsonObject, "showCount"));
				item.setAction(JsonFieldReader.getString(jsonObject, "actionUrl"));
				// An entry is enabled only when its "show" value equals 0.
				item.setEnable(JsonFieldReader.getInt(jsonObject, "show") == 0);
				this.parseBigHotBooks(item, boardInfo, JsonFieldReader.optJSONArray(jsonObject, "list"));
				itemList.add(item);
			}
		}

		// An existing list is reused for this board id and cleared before filling, so repeated
		// parses replace the items rather than add to them.
		List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
		if (itemList2 == null) {
			itemList2 = new ArrayList<>(itemList.size());
			this.itemsByBoard.put(boardInfo.getId(), itemList2);
		}
		itemList2.clear();
		itemList2.addAll(itemList);
	}

	/**
	 * Tags receive consecutive positions plus the board id (as text) and board name. A TXT_TAG
	 * board wraps them in a single BoardTextTags. Any other board passes them straight to the
	 * image-tag method.
	 */
	void attachTags(BoardInfo boardInfo, List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		if (itemList.isEmpty()) {
			return;
		}
		final List<BoardTagInfo> data = new ArrayList<>();
		int index = 0;
		for (final Object item : itemList) {
			if (item instanceof BoardTagInfo) {
				final BoardTagInfo tag = (BoardTagInfo) item;
				tag.setPosition(index++);
				tag.setBoardId("" + boardInfo.getId());
				tag.setBoardName(boardInfo.getName());
				data.add(tag);
			}
		}
		if (boardInfo.getType() == BoardType.TXT_TAG) {
			final BoardTextTags tags = new BoardTextTags();
			tags.setBoardId(boardInfo.getId());
			tags.setTags(data);
			view.getAdapter().addTextTags(boardInfo, tags);
		} else {
			view.getAdapter().addImageTags(data);
		}
	}

	private void attachEmpty(BoardInfo boardInfo, List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		final boolean empty = itemList.isEmpty();
	}

	/**
	 * Positions count only non-null entries. For example, the array [a, null, b] gives a position
	 * 0 and b position 1.
	 */
	private void parseTags(BoardInfo boardInfo, JSONArray array) {
		if (array == null || array.length() <= 0) {
			return;
		}
		final List<BoardTagInfo> itemList = new ArrayList<>();
		int index2 = 0;
		for (int i = 0; i < array.length(); i++) {
			final JSONObject jsonObject = array.optJSONObject(i);
			if (jsonObject != null) {
				final BoardTagInfo item = new BoardTagInfo();
				item.setId(JsonFieldReader.getInt(jsonObject, "id"));
				item.setAction(JsonFieldReader.getString(jsonObject, "tagUrl"));
				item.setName(JsonFieldReader.getString(jsonObject, "tagName"));
				item.setImageUrl(JsonFieldReader.getString(jsonObject, "tagImgUrl"));
				item.setPosition(index2++);
				itemList.add(item);
			}
		}
		List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
		if (itemList2 == null) {
			itemList2 = new ArrayList<>(itemList.size());
			this.itemsByBoard.put(boardInfo.getId(), itemList2);
		}
		itemList2.clear();
		itemList2.addAll(itemList);
	}

	/**
	 * Each hot label gets its id here, and its nested tags are read by parseLabelTags.
	 */
	private void parseHotLabels(BoardInfo boardInfo, JSONArray array) {
		if (array == null || array.length() <= 0) {
			return;
		}
		final List<BoardHotLabelInfo> itemList = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			final JSONObject jsonObject = array.optJSONObject(i);
			if (jsonObject != null) {
				final BoardHotLabelInfo item = new BoardHotLabelInfo();
				item.setId(JsonFieldReader.getInt(jsonObject, "id"));
				this.parseLabelTags(item, JsonFieldReader.optJSONArray(jsonObject, "tags"));
				itemList.add(item);
			}
		}
		List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
		if (itemList2 == null) {
			itemList2 = new ArrayList<>(itemList.size());
			this.itemsByBoard.put(boardInfo.getId(), itemList2);
		}
		itemList2.clear();
		itemList2.addAll(itemList);
	}

	/**
	 * Unlike attachBooks, this method walks the items round-robin from rotateIndex instead of
	 * drawing at random. With 5 items, showCount 2 and rotateIndex 4, it takes item 4, wraps,
	 * takes item 0 and leaves rotateIndex at 1; the next call shows items 1 and 2.
	 */
	final void attachTopRecommended(BoardInfo boardInfo, List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		if (itemList.isEmpty()) {
			return;
		}
		final List<BoardBookInfo> data = new ArrayList<>();
		int index = 0;
		if (boardInfo.getShowCount() > 0 && boardInfo.getShowCount() < itemList.size()) {
			while (data.size() < boardInfo.getShowCount() && itemList.size() > 0) {
				if (this.rotateIndex >= itemList.size()) {
					this.rotateIndex = 0;
				}
				final Object item = itemList.get(this.rotateIndex);
				if (item instanceof BoardBookInfo) {
					final BoardBookInfo book = (BoardBookInfo) item;
					book.setPosition(index++);
					data.add(book);
				}
				++this.rotateIndex;
			}
		} else {
			// When every item fits, the positions restart at 0 and all books are shown in order.
			int index2 = 0;
			for (final Object item : itemList) {
				if (item instanceof BoardBookInfo) {
					final BoardBookInfo book = (BoardBookInfo) item;
					book.setPosition(index2++);
					data.add(book);
				}
			}
		}
		view.getAdapter().addTopRecommended(boardInfo, data);
	}

	private void parseSpecials(BoardInfo boardInfo, JSONArray array) {
		if (array == null || array.length() <= 0) {
			return;
		}
		final List<BoardSpecialInfo> itemList = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			final JSONObject jsonObject = array.optJSONObject(i);
			if (jsonObject != null) {
				final BoardSpecialInfo item = new BoardSpecialInfo();
				item.setAction(JsonFieldReader.getString(jsonObject, "targetUrl"));
				item.setDescribe(JsonFieldReader.getString(jsonObject, "text"));
				item.setName(JsonFieldReader.getString(jsonObject, "name"));
				item.setImage(JsonFieldReader.getString(jsonObject, "img"));
				// Entries without an id fall back to the board id. For example, on board 12 a
				// special with no "id" gets id 12.
				int id = JsonFieldReader.optInt(jsonObject, "id", -1);
				if (id == -1) {
					id = boardInfo.getId();
				}
				item.setId(id);
				itemList.add(item);
			}
		}
		List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
		if (itemList2 == null) {
			itemList2 = new ArrayList<>(itemList.size());
			this.itemsByBoard.put(boardInfo.getId(), itemList2);
		}
		itemList2.clear();
		itemList2.addAll(itemList);
	}

	/**
	 * Passes hot labels through without positions. Items of any other class are filtered out.
	 */
	void attachHotLabels(BoardInfo boardInfo, List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		if (itemList.isEmpty()) {
			return;
		}
		final List<BoardHotLabelInfo> data = new ArrayList<>();
		for (final Object item : itemList) {
			if (item instanceof BoardHotLabelInfo) {
				data.add((BoardHotLabelInfo) item);
			}
		}
		view.getAdapter().addHotLabelList(boardInfo, data);
	}

	void attachHotList(BoardInfo boardInfo, List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		if (itemList.isEmpty()) {
			return;
		}
		final List<BoardBigHotInfo> data = new ArrayList<>();
		for (final Object item : itemList) {
			if (item instanceof BoardBigHotInfo) {
				data.add((BoardBigHotInfo) item);
			}
		}
		view.getAdapter().addHotList(boardInfo, data);
	}

	/**
	 * 发起加载板块下一页书籍的请求
	 * 
	 * @param boardInfo
	 *            要加载的板块
	 */
	public void requestBoardBooks(final BoardInfo boardInfo) {
		// The board must be non-null. Its type travels as text from toString() and is restored
		// with BoardType.valueOf, so the two must produce and accept the same name.
		final Message msg = Message.obtain();
		msg.what = MSG_BOARD_PAGE;
		Bundle data = new Bundle();
		data.putInt("boardId", boardInfo.getId());
		data.putString("boardType", boardInfo.getType().toString());
		data.putString("boardName", boardInfo.getName());
		msg.setData(data);
		this.enqueueWorker(msg);
	}

	/**
	 * 加载板块下的数据
	 *
	 * @param boardInfo
	 * @param array
	 */
	private void parseBooks(BoardInfo boardInfo, JSONArray array) {
		if (array == null || array.length() <= 0) {
			return;
		}
		final List<BoardBookInfo> itemList = new ArrayList<>();
		int index = 0;
		for (int i = 0; i < array.length(); i++) {
			BoardBookInfo book = this.parseBook(array.optJSONObject(i));
			if (book != null) {
				book.setBoardType(boardInfo.getType());
				book.setBoardId(boardInfo.getId());
				book.setPosition(index++);
				book.setBoardName(boardInfo.getName());
				itemList.add(book);
			}
		}
		List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
		if (itemList2 == null) {
			itemList2 = new ArrayList<>(itemList.size());
			this.itemsByBoard.put(boardInfo.getId(), itemList2);
		}
		itemList2.clear();
		itemList2.addAll(itemList);
	}

	@Override
	public void quitThread() {
		// The worker is stopped first. The view is then dropped, so later calls into this
		// presenter return early. Finally both shared collections are emptied.
		super.quitThread();
		this.view = null;
		this.boards.clear();
		this.itemsByBoard.clear();
	}

	/**
	 * GUESS_U_LIKE goes to its own endpoint with user, version, channel and a constant index.
	 * Every other type sends the board id and the next page number. nextPage is computed either
	 * way and passed on to BoardCallback.
	 */
	private void requestBoardPage(int boardId, final BoardType type, String boardName) {
		if (view != null && view.getAdapter() != null) {
			if (NetworkUtils.isNetworkAvailable()) {
				int nextPage = view.getAdapter().getCurrPageNo() + 1;
				Request<String, PostRequest<String>> postrequest = null;
				String url;
				if (type == BoardType.GUESS_U_LIKE) {
					url = UrlManager.ApiEndpoints.guessYouLike().toString();
				} else {
					url = UrlManager.ApiEndpoints.boardPage().toString();
				}
				postrequest = HttpRequests.post(url);
				if (type == BoardType.GUESS_U_LIKE) {
					postrequest.params("uid", "" + GlobalApp.getInstance().getUserId());
					postrequest.params("version", GlobalApp.getInstance().getVersionName());
					postrequest.params("cnid", GlobalApp.getInstance().getChannelId());
					// The guess endpoint gets this constant as "index"; it does not follow the
					// adapter's page.
					int limit = 17;
					String limitStr = String.valueOf(limit);
					postrequest.params("index", limitStr);
				} else {
					postrequest.params("bdId", boardId);
					postrequest.params("pageNo", nextPage);
				}
				postrequest.retryCount(1);
				postrequest.execute(new BoardCallback(this, boardId, type, boardName, nextPage));
			} else {
				// Offline, RefreshFailRunnable is posted to the main thread instead of a request
				// being made.
				this.postMainRunnable(new RefreshFailRunnable(this));
			}
		}
	}

	/**
	 * Returns null for a null object or an empty bookid, and every caller skips null. categoryName
	 * fills both the type and the category name.
	 */
	private BoardBookInfo parseBook(final JSONObject jsonObject) {
		if (jsonObject != null) {
			final String bookId = JsonFieldReader.getString(jsonObject, "bookid");
			if (!TextUtils.isEmpty(bookId)) {
				final BoardBookInfo book = new BoardBookInfo();
				book.setBookId(bookId);
				book.setAuthor(JsonFieldReader.getString(jsonObject, "authorName"));
				book.setName(JsonFieldReader.getString(jsonObject, "newBookName"));
				book.setCover(JsonFieldReader.getString(jsonObject, "cover"));
				book.setSummary(JsonFieldReader.getString(jsonObject, "intro"));
				book.setStatus(JsonFieldReader.getString(jsonObject, "bookStatue"));
				book.setWords(JsonFieldReader.getString(jsonObject, "wordCount"));
				book.setType(JsonFieldReader.getString(jsonObject, "categoryName"));
				final String color = JsonFieldReader.getString(jsonObject, "categoryColor");
				book.setPopularity(JsonFieldReader.getString(jsonObject, "popularity"));
				book.setOnline(JsonFieldReader.getString(jsonObject, "online"));
				book.setGrade(JsonFieldReader.getString(jsonObject, "grade"));
				book.setCategoryName(JsonFieldReader.getString(jsonObject, "categoryName"));
				book.setItemSetId(JsonFieldReader.getString(jsonObject, "itemSetId"));
				book.setSceneId(JsonFieldReader.getString(jsonObject, "sceneId"));
				book.setContext(JsonFieldReader.getString(jsonObject, "context"));
				book.setTraceInfo(JsonFieldReader.getString(jsonObject, "traceInfo"));
				// A color is applied only when it starts with '#'. The trim comes after that
				// check, so a value with leading spaces is skipped. If Color.parseColor throws,
				// the error is logged and the book keeps its default color.
				if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
					try {
						book.setTypeColor(Color.parseColor(color.trim()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return book;
			}
		}
		return null;
	}

	// 开始书单请求
	public void scheduleBookList(int boardId, String boardName) {
		Message msg = Message.obtain();
		msg.what = MSG_BOOK_LIST;
		msg.arg1 = boardId;
		Bundle bundle = new Bundle();
		bundle.putString("boardName", boardName);
		msg.setData(bundle);
		this.enqueueWorker(msg);
	}

	@Override
	protected void handleWorkerMessage(Message msg) {
		Bundle data = msg.getData();
		int boardId = 0;
		String boardType = null;
		String boardName = null;
		switch (msg.what) {
		case MSG_REFRESH: {
			this.requestList();
			break;
		}
		case MSG_BOARD_PAGE: {
			// mode 1 pages one board through requestBoardPage using the bundle. Other modes page
			// the whole list through loadNextPage and ignore the bundle.
			if (mode == 1) {
				if (data != null) {
					boardId = data.getInt("boardId");
					boardType = data.getString("boardType");
					boardName = data.getString("boardName");
					// The name must come from requestBoardBooks. A null or unknown name makes
					// valueOf throw.
					BoardType valueOf = BoardType.valueOf(boardType);
					this.requestBoardPage(boardId, valueOf, boardName);
				}
			} else {
				this.loadNextPage();
			}
			break;
		}
		case MSG_BOARD_DETAIL: {
			this.loadBoardDetail(msg.arg1);
			break;
		}
		case MSG_LOAD_BOARDS: {
			this.refreshBoardsIfStale();
			break;
		}
		case MSG_BOOK_LIST: {
			if (data != null) {
				boardId = msg.arg1;
				boardName = data.getString("boardName");
				this.loadBookList(boardId, boardName);
			}
			break;
		}
		case MSG_TYPE_LIST: {
			// obj must be an Integer, as sendBookListRequest sets it.
			this.fetchBookListByType((Integer) msg.obj);
			break;
		}
		}
	}

	/**
	 * 从json中解析数据
	 */
	void applyBoardJson(final String json, boolean cacheToDisk) {
		if (!TextUtils.isEmpty(json)) {
			try {
				final JSONObject rsp = new JSONObject(json);
				final int code = JsonFieldReader.optInt(rsp, "code", -1);
				if (code == 0) {
					if (cacheToDisk) {
						// The raw reply is stored before data is checked, so an empty data array
						// is cached as well. lastCacheTime advances only for a non-empty array.
						this.cache.putString("Board_" + this.tagId, json);
					}
					// Clearing happens before the data check, so a code-0 reply with no data
					// dispatches an empty board list.
					this.boards.clear();
					this.itemsByBoard.clear();
					final JSONArray data = JsonFieldReader.optJSONArray(rsp, "data");
					if (data == null || data.length() <= 0) {
					} else {
						if (cacheToDisk) {
							this.lastCacheTime = System.currentTimeMillis();
						}
						if (mode != 1) {
							// Outside mode 1, data is itself an array of books and is put under a
							// single synthetic LIST_BOOK board whose id is never set here.
							final BoardInfo info = new BoardInfo();
							info.setType(BoardType.LIST_BOOK);
							this.boards.add(info);
							this.parseBooks(info, data);
						} else {
							final int nsize = data.length();
							for (int i = 0; i < nsize; i++) {
								final JSONObject jo = data.optJSONObject(i);
								final BoardInfo info = this.parseBoardInfo(jo);
								if (info == null) {
									continue;
								}
								if (info.getType() == BoardType.THREE_PLUS_THREE_BOOK) {
									// Three-plus-three wrappers are not added themselves; each
									// nested entry becomes its own board inside
									// parseThreePlusThree.
									this.parseThreePlusThree(jo, false);
								} else {
									this.boards.add(info);
									final JSONArray list = JsonFieldReader.optJSONArray(jo, "list");
									switch (info.getType()) {
									case BIG_HOT_LIST: {
										info.setRefresh(NO_TYPE);
										this.parseBigHotList(info, list);
										break;
									}
									case ONE_PLUS_FOUR_BOOK:
									// TOP_RECOMMENDED_BOOK is parsed on full load only;
									// updateBoards does not reparse it.
									case TOP_RECOMMENDED_BOOK:
									case TWO_TIMES_THREE_BOOK:
									case SCROLL_BOOK:
									case GRID_BOOK:
									case LIST_BOOK:
									case EXCHANGE_BOOK:
									case GUESS_U_LIKE: {
										this.parseBooks(info, list);
										break;
									}
									case BIG_BANNER:
									case SMALL_BANNER:
									case CAROUSEL_BANNER: {
										this.parseBanners(info, list);
										break;
									}
									case SPECIAL: {
										this.parseSpecials(info, list);
										break;
									}
									case HOT_LABEL: {
										this.parseHotLabels(info, list);
										break;
									}
									case IMAGE_TAG:
									case TXT_TAG: {
										this.parseTags(info, list);
										break;
									}
									}
								}
							}
						}
					}
				} else if (cacheToDisk) {
					// A non-zero code on a network reply falls back to the stored copy, which
					// triggers its own dispatch through applyBoardJson as well.
					this.loadFromCache();
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}

		this.dispatchBoards();
	}

	/**
	 * getAdapter may return null before the screen is ready, and each request and attach method
	 * checks for that before using it.
	 */
	public interface BoardView {

		BoardAdapter getAdapter();

		void setEmpty(boolean empty);

		void onBookListLoaded(BookListBean bookListBean);

	}

	private void parseLabelTags(BoardHotLabelInfo label, JSONArray array) {
		// A label's tags are replaced only when the array has entries; otherwise they stay as they
		// were.
		if (array != null && array.length() > 0) {
			final List<BoardHotLabelInfo.LabelInfo> itemList = new ArrayList<>();
			JSONObject jsonObject;
			for (int i = 0; i < array.length(); i++) {
				jsonObject = array.optJSONObject(i);
				final BoardHotLabelInfo.LabelInfo item = new BoardHotLabelInfo.LabelInfo();
				item.setId(JsonFieldReader.getInt(jsonObject, "id"));
				item.setName(JsonFieldReader.getString(jsonObject, "name"));
				item.setHot(JsonFieldReader.getInt(jsonObject, "hot"));
				item.setPindaoId(JsonFieldReader.getString(jsonObject, "pindaoId"));
				item.setActionUrl(JsonFieldReader.getString(jsonObject, "actionUrl"));
				itemList.add(item);
			}
			label.setTags(itemList);
		}
	}

	/**
	 * Reads at most showCount books, capped at the array length. For example, showCount 6 with 4
	 * entries reads 4, and a showCount of 0 or less sets an empty list. Books without a bookid are
	 * skipped, no positions are set, and each book is tagged with the big-hot entry's name.
	 */
	private void parseBigHotBooks(BoardBigHotInfo bigHotInfo, BoardInfo boardInfo, JSONArray array) {
		if (array != null && array.length() > 0) {
			final List<BoardBookInfo> itemList = new ArrayList<>();
			int count = bigHotInfo.getShowCount();
			if (count > array.length()) {
				count = array.length();
			}
			for (int i = 0; i < count; i++) {
				final BoardBookInfo book = this.parseBook(array.optJSONObject(i));
				if (book != null) {
					book.setBoardType(boardInfo.getType());
					book.setBoardName(boardInfo.getName());
					book.setBoardId(boardInfo.getId());
					book.setTagName(bigHotInfo.getName());
					itemList.add(book);
				}
			}
			bigHotInfo.setBooks(itemList);
		}
	}

	/**
	 * Specials carry no board information, so only the filtered list goes to the adapter.
	 */
	void attachSpecials(List<Object> itemList) {
		if (view == null || view.getAdapter() == null) {
			return;
		}
		if (itemList == null || itemList.isEmpty()) {
			return;
		}
		final List<BoardSpecialInfo> data = new ArrayList<>();
		for (final Object item : itemList) {
			if (item instanceof BoardSpecialInfo) {
				data.add((BoardSpecialInfo) item);
			}
		}
		view.getAdapter().addSpecials(data);
	}

	/**
	 * Banners get positions, the board id as text and the board name. Carousel boards use their
	 * own adapter method.
	 */
	void attachBanners(BoardInfo boardInfo, List<Object> itemList) {
		if (this.view == null || view.getAdapter() == null) {
			return;
		}
		if (boardInfo == null || itemList == null) {
			return;
		}
		if (itemList.isEmpty()) {
			return;
		}
		final List<BoardBannerInfo> data = new ArrayList<>();
		int index = 0;
		for (final Object item : itemList) {
			if (item instanceof BoardBannerInfo) {
				final BoardBannerInfo book = (BoardBannerInfo) item;
				book.setPosition(index++);
				book.setBoardIds("" + boardInfo.getId());
				book.setBoardName(boardInfo.getName());
				data.add(book);
			}
		}
		if (boardInfo.getType() == BoardType.CAROUSEL_BANNER) {
			view.getAdapter().addCarouselBanners(data);
		} else {
			view.getAdapter().addBanners(data);
		}
	}

	/**
	 * Maps the numeric "flag" to a BoardType exactly as listed; both 0 and 25 give GRID_BOOK. An
	 * unknown flag, or any exception while filling the fields, returns null, and callers skip
	 * null.
	 */
	private BoardInfo parseBoardInfo(JSONObject jo) {
		if (jo != null) {
			BoardType type = null;
			switch (JsonFieldReader.getInt(jo, "flag")) {
			case 1: {
				type = BoardType.LIST_BOOK;
				break;
			}
			case 16: {
				type = BoardType.THREE_PLUS_THREE_BOOK;
				break;
			}
			case 0:
			case 25: {
				type = BoardType.GRID_BOOK;
				break;
			}
			case 11: {
				type = BoardType.SCROLL_BOOK;
				break;
			}
			case 14: {
				type = BoardType.EXCHANGE_BOOK;
				break;
			}
			case 15: {
				type = BoardType.ONE_PLUS_FOUR_BOOK;
				break;
			}
			case 5: {
				type = BoardType.BIG_BANNER;
				break;
			}
			case 6: {
				type = BoardType.SMALL_BANNER;
				break;
			}
			case 10: {
				type = BoardType.CAROUSEL_BANNER;
				break;
			}
			case 23: {
				type = BoardType.GUESS_U_LIKE;
				break;
			}
			case 18: {
				type = BoardType.BIG_HOT_LIST;
				break;
			}
			case 8: {
				type = BoardType.IMAGE_TAG;
				break;
			}
			case 9: {
				type = BoardType.TXT_TAG;
				break;
			}
			case 7: {
				type = BoardType.SPECIAL;
				break;
			}
			case 21: {
				type = BoardType.TWO_TIMES_THREE_BOOK;
				break;
			}
			case 24: {
				type = BoardType.HOT_LABEL;
				break;
			}
			case 22: {
				type = BoardType.TOP_RECOMMENDED_BOOK;
			}
			}

			try {
				if (type != null) {
					final BoardInfo info = new BoardInfo();
					info.setType(type);
					info.setIndex(JsonFieldReader.getInt(jo, "index"));
					info.setId(JsonFieldReader.getInt(jo, "id"));
					info.setName(JsonFieldReader.getString(jo, "name"));
					info.setActionName(JsonFieldReader.getString(jo, "actionName"));
					info.setShowCount(JsonFieldReader.getInt(jo, "showCount"));
					if (type == BoardType.TXT_TAG) {
						// TXT_TAG boards get a fixed client action in place of the reply's
						// actionUrl.
						info.setAction("client://refresh_text_tag");
					} else {
						info.setAction(JsonFieldReader.getString(jo, "actionUrl"));
					}
					info.setEnable(JsonFieldReader.getInt(jo, "show") == 0);
					return info;
				}
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * Each nested entry becomes its own THREE_PLUS_THREE_BOOK board, always disabled, with its
	 * books stored under its id. In append mode only boards already in the list are replaced in
	 * place, and unknown ones are skipped before their books are read. Otherwise every entry is
	 * added, even one without books.
	 */
	private void parseThreePlusThree(JSONObject json, boolean append) {
		if (json == null) {
			return;
		}
		final JSONArray array = JsonFieldReader.optJSONArray(json, "list");
		if (array == null || array.length() <= 0) {
			return;
		}
		for (int index = 0; index < array.length(); ++index) {
			JSONObject jsonObject = array.optJSONObject(index);
			BoardInfo boardInfo = new BoardInfo();
			boardInfo.setType(BoardType.THREE_PLUS_THREE_BOOK);
			boardInfo.setId(JsonFieldReader.getInt(jsonObject, "id"));
			boardInfo.setName(JsonFieldReader.getString(jsonObject, "name"));
			boardInfo.setNameText(JsonFieldReader.getString(jsonObject, "nameText"));
			boardInfo.setActionName(JsonFieldReader.getString(jsonObject, "actionName"));
			boardInfo.setShowCount(JsonFieldReader.getInt(jsonObject, "showCount"));
			boardInfo.setAction(JsonFieldReader.getString(jsonObject, "actionUrl"));
			boardInfo.setEnable(false);
			if (append) {
				int index2 = this.boards.indexOf(boardInfo);
				if (index2 >= 0) {
					this.boards.remove(index2);
					this.boards.add(index2, boardInfo);
				} else {
					continue;
				}
			} else {
				this.boards.add(boardInfo);
			}

			JSONArray list = JsonFieldReader.optJSONArray(jsonObject, "list");
			// A board with no nested books keeps any items stored earlier under its id.
			if (list == null || list.length() <= 0) {
				continue;
			}
			final List<BoardBookInfo> itemList = new ArrayList<>();
			int idx = 0;
			for (int i = 0; i < list.length(); i++) {
				BoardBookInfo book = this.parseBook(list.optJSONObject(i));
				if (book != null) {
					book.setBoardType(boardInfo.getType());
					book.setBoardId(boardInfo.getId());
					book.setBoardName(boardInfo.getName());
					book.setPosition(idx++);
					itemList.add(book);
				}
			}
			List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
			if (itemList2 == null) {
				itemList2 = new ArrayList<>(itemList.size());
				this.itemsByBoard.put(boardInfo.getId(), itemList2);
			}
			itemList2.clear();
			itemList2.addAll(itemList);
		}
	}

	/**
	 * Each banner takes the board name, a position counted over non-null entries, and the board
	 * type as its show type.
	 */
	private void parseBanners(BoardInfo boardInfo, JSONArray array) {
		if (array == null || array.length() <= 0) {
			return;
		}
		final List<BoardBannerInfo> itemList = new ArrayList<>();
		int index2 = 0;
		for (int i = 0; i < array.length(); i++) {
			final JSONObject jsonObject = array.optJSONObject(i);
			if (jsonObject != null) {
				final BoardBannerInfo item = new BoardBannerInfo();
				item.setImageUrl(JsonFieldReader.getString(jsonObject, "adImgUrl"));
				item.setAction(JsonFieldReader.getString(jsonObject, "adUrl"));
				item.setId(JsonFieldReader.getInt(jsonObject, "id"));
				item.setName(boardInfo.getName());
				item.setPosition(index2++);
				item.setShowType(boardInfo.getType());
				itemList.add(item);
			}
		}
		List<Object> itemList2 = this.itemsByBoard.get(boardInfo.getId());
		if (itemList2 == null) {
			itemList2 = new ArrayList<>(itemList.size());
			this.itemsByBoard.put(boardInfo.getId(), itemList2);
		}
		itemList2.clear();
		itemList2.addAll(itemList);
	}

	/**
	 * Parses one page of books. GUESS_U_LIKE and non-mode-1 replies read "data"; mode 1 board
	 * pages read "list" and take pageNo from the reply. An empty array posts
	 * BookPageEmptyCallback, but only when an adapter exists.
	 */
	final void onBookPageLoaded(int boardId, BoardType type, final String json, String boardName, int pageNo) {
		if (!TextUtils.isEmpty(json)) {
			try {
				final JSONObject rsp = new JSONObject(json);
				final int errCode = JsonFieldReader.getInt(rsp, "code");
				if (errCode == 0) {
					JSONArray data;

					if (type == BoardType.GUESS_U_LIKE || mode != 1) {
						data = JsonFieldReader.optJSONArray(rsp, "data");
					} else {
						data = JsonFieldReader.optJSONArray(rsp, "list");
					}
					if (data == null || data.length() == 0) {
						if (view != null && view.getAdapter() != null) {
							this.postMainRunnable(new BookPageEmptyCallback(this));
						}
						return;
					} else {
						if (type != BoardType.GUESS_U_LIKE && mode == 1) {
							pageNo = JsonFieldReader.getInt(rsp, "pageNo");
						}
						// The temporary BoardInfo carries only type and id; the name travels on
						// each book.
						final BoardInfo boardInfo = new BoardInfo();
						boardInfo.setType(type);
						boardInfo.setId(boardId);
						final List<BoardBookInfo> itemList = new ArrayList<>();
						for (int i = 0; i < data.length(); i++) {
							final BoardBookInfo book = this.parseBook(data.optJSONObject(i));
							if (book != null) {
								book.setBoardType(type);
								book.setBoardId(boardId);
								book.setBoardName(boardName);
								itemList.add(book);
							}
						}
						if (view == null || view.getAdapter() == null) {
							return;
						}
						if (!itemList.isEmpty()) {
							this.postMainRunnable(new BookPageAppendCallback(this, boardInfo, itemList, pageNo));
							return;
						}
						// The array had entries but none had a bookid, so the empty fallback is
						// posted.
						this.postMainRunnable(new BookPageEmptyFallback(this));
						return;
					}
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
		// Reached for empty json, a non-zero code or a parse error.
		this.postMainRunnable(new BookPageErrorFallback(this));
	}
}
