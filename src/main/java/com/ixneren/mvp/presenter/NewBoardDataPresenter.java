/*
 * Presenter for a board (ranking) screen that turns the board JSON into a list of typed
 * NewBoardBaseInfo sections and hands it to the attached BoardDataView. doAnalyse parses a
 * response: banners first, then image tags, then each "bangdan" board in array order. Each board's
 * "flag" chooses a NewBoardType, and that type picks which parser builds the board's data list. A
 * response whose code is 0 can be saved in AppCacheManager under "Board_" plus the type, and
 * loadLocal replays that saved copy through the same parser without writing it again.
 * getNewBoardData and doLoadBottom send POST requests; every view call first checks that mRootView
 * is attached.
 */
package com.ixneren.mvp.presenter;

import android.graphics.Color;
import android.text.TextUtils;

import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.newboard.info.BoardLabelInfo;
import com.ixneren.reader.index.newboard.info.BoardRankInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.info.NewBoardType;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.base.okutil.cache.CacheMode;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.freebook.common.JsonCallback;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import core.ui.mvp.contract.board.newboard.BoardDataPresenterContract;
import core.ui.mvp.contract.board.newboard.BoardDataView;
import ad.internal.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBoardDataPresenter extends BasePresenter<BoardDataView> implements BoardDataPresenterContract {

    /**
     * Returned as the HTTP tag, so requests made with this presenter can be grouped under this
     * name.
     */
    private static final String TAG = "NewBoardDataPresenter";
    /**
     * 5 * 60 * 1000 = 300000 ms, a five-minute window, kept next to mLastLoadTime.
     */
    private static final long REFRESH_TIME_STAY = 5 * 60 * 1000L;

    /**
     * Time in milliseconds of the last successful response that was written to disk; 0 until the
     * first one.
     */
    private long mLastLoadTime = 0;
    /**
     * Disk cache that holds raw board responses under the key "Board_" + type.
     */
    private AppCacheManager mAcache;


    /**
     * Gets the cache manager from the application instance once, so every load and save in this
     * presenter uses the same cache.
     */
    public NewBoardDataPresenter() {
        super();
        mAcache = AppCacheManager.get(GlobalApp.getInstance());
    }

    /**
     * Returns no URL, because getNewBoardData and doLoadBottom each build their own request URL.
     */
    @Override
    protected String getHttpUrl() {
        return null;
    }

    @Override
    protected String getHttpTag() {
        return TAG;
    }

    /**
     * Replays a previously saved response for this type. It passes saveDisk=false so the cached
     * text is not written back and mLastLoadTime is not moved. With no saved text the view is told
     * to show its empty state and no data is sent.
     */
    private void loadLocal(String type, int tagId) {
        String result = mAcache.getString("Board_" + type);
        if (!TextUtils.isEmpty(result)) {
            if (mRootView != null) {
                mRootView.hideLoading();
            }
            doAnalyse(result, false, type, tagId);
        } else {
            if (mRootView != null) {
                mRootView.responseShowEmpty();
            }
        }
    }

    /**
     * Parses one board response into display sections and always ends by passing the list, which
     * may be empty, to responseData. If the code is not 0 or the JSON is malformed,
     * responseShowEmpty is called first and an empty or partly filled list still follows. An empty
     * result string skips parsing and the empty-state call, and gives only an empty responseData.
     */
    final void doAnalyse(final String result, boolean saveDisk, final String type, final int tagId) {
        List<NewBoardBaseInfo> newBoardBaseInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject boardObj = new JSONObject(result);
                // A missing "code" reads as -1, which counts as failure, so only an explicit 0 is
                // parsed and cached.
                int status = JsonFieldReader.optInt(boardObj, "code", -1);
                if (status == 0) {
                    // The response is saved only after the code check, so a failed response never
                    // replaces a good cached copy.
                    if (saveDisk) {
                        mAcache.put("Board_" + type, result);
                        mLastLoadTime = System.currentTimeMillis();
                    }
                    JSONObject rankInfoDataObj = JsonFieldReader.getJSONObject(boardObj, "data");
                    if (null != rankInfoDataObj) {
                        JSONArray bannerArr = JsonFieldReader.getJSONArray(rankInfoDataObj, "banner");
                        if (null != bannerArr && bannerArr.length() > 0) {
                            List<BoardBannerInfo> bannerInfoList = doAnalyseBanner(bannerArr);
                            if (null != bannerInfoList && bannerInfoList.size() > 0) {
                                NewBoardBaseInfo<List<BoardBannerInfo>> info = new NewBoardBaseInfo<>();
                                // The banner section takes its id from the first banner, and falls
                                // back to 1 if that entry is null.
                                info.setId(bannerInfoList.get(0) == null ? 1 : bannerInfoList.get(0).getId());
                                info.setType(NewBoardType.TOP_BANNER);
                                // Banners and tags are packed into a single section each with
                                // showCount 1, holding all their items as one list.
                                info.setShowCount(1);
                                info.setData(bannerInfoList);
                                newBoardBaseInfoList.add(info);
                            }
                        }
                        JSONArray tagsArr = JsonFieldReader.getJSONArray(rankInfoDataObj, "tags");
                        if (null != tagsArr && tagsArr.length() > 0) {
                            List<BoardTagInfo> infoList = doAnalyseTag(tagsArr);
                            if (null != infoList && infoList.size() > 0) {
                                NewBoardBaseInfo<List<BoardTagInfo>> info = new NewBoardBaseInfo<>();
                                info.setId(infoList.get(0).getId());
                                info.setType(NewBoardType.TOP_IMAGE_TAG);
                                info.setShowCount(1);
                                info.setData(infoList);
                                newBoardBaseInfoList.add(info);
                            }
                        }
                        // Boards keep the server's array order. A board is dropped when its flag
                        // is unknown or its parsed list comes out empty.
                        JSONArray boardArray = JsonFieldReader.getJSONArray(rankInfoDataObj, "bangdan");
                        if (null != boardArray && boardArray.length() > 0) {
                            int size = boardArray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject boardObj1 = boardArray.optJSONObject(i);
                                // A null result means the flag is unknown or the header could not
                                // be built, and the board is skipped.
                                NewBoardBaseInfo newBoardBaseInfo = doAnalyseBoardTitle(boardObj1);
                                if (null != newBoardBaseInfo) {
                                    JSONArray bookArray = JsonFieldReader.getJSONArray(boardObj1, "list");

                                    // Types are compared by their numeric value field. Any type
                                    // not matched here (one-plus-three, two-by-three,
                                    // rank-top-one, list) is parsed as a flat book list.
                                    if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_RANK_SELECT.value) {
                                        //榜单精选
                                        List<BoardRankInfo> boardRankInfoList = parseBoardRankInfo(newBoardBaseInfo, bookArray);
                                        if (boardRankInfoList.size() > 0) {
                                            newBoardBaseInfo.setData(boardRankInfoList);
                                            newBoardBaseInfoList.add(newBoardBaseInfo);
                                        }
                                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_HOT_LABEL.value) {
                                        //热词榜单
                                        List<BoardLabelInfo> pdBoardInfoList = parseBoardLableInfo(newBoardBaseInfo, bookArray);
                                        if (pdBoardInfoList.size() > 0) {
                                            newBoardBaseInfo.setData(pdBoardInfoList);
                                            newBoardBaseInfoList.add(newBoardBaseInfo);
                                        }
                                    } else if (newBoardBaseInfo.getType().value == NewBoardType.BOARD_HOT_TAGS.value) {
                                        //频道热词榜单
                                        List<BoardHotLabelInfo> hotTagsInfoList = parseHotTagsListInfo(bookArray);
                                        if (hotTagsInfoList.size() > 0) {
                                            newBoardBaseInfo.setData(hotTagsInfoList);
                                            newBoardBaseInfoList.add(newBoardBaseInfo);
                                        }
                                    } else {
                                        //书籍信息不为空
                                        List<BoardBookInfo> bookInfoList = doAnalyseBooks(newBoardBaseInfo, bookArray);
                                        if (null != bookInfoList && bookInfoList.size() > 0) {
                                            newBoardBaseInfo.setData(bookInfoList);
                                            newBoardBaseInfoList.add(newBoardBaseInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (mRootView != null) {
                        mRootView.responseShowEmpty();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mRootView != null) {
                    mRootView.responseShowEmpty();
                }
            }
        }
        if (mRootView != null) {
            mRootView.responseData(newBoardBaseInfoList);
        }
    }

    /**
     * Builds banner items from the non-null objects only. Positions count the kept items, so [obj,
     * null, obj] gives positions 0 and 1. Returns null, not an empty list, when the array is null
     * or empty.
     */
    private List<BoardBannerInfo> doAnalyseBanner(JSONArray bannerArr) {
        List<BoardBannerInfo> list = null;
        if (null != bannerArr && bannerArr.length() > 0) {
            int size = bannerArr.length();
            List<BoardBannerInfo> temp = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < size; i++) {
                JSONObject bannerObj = bannerArr.optJSONObject(i);
                if (null != bannerObj) {
                    BoardBannerInfo info = new BoardBannerInfo();
                    info.setImageUrl(JsonFieldReader.getString(bannerObj, "bannerImg"));
                    info.setAction(JsonFieldReader.getString(bannerObj, "bannerUrl"));
                    info.setId(JsonFieldReader.getInt(bannerObj, "id"));
                    info.setName(JsonFieldReader.getString(bannerObj, "bannerName"));

                    info.setPosition(position++);
                    temp.add(info);
                }
            }
            // Copies the kept items into a list sized to fit. The result holds the same items as
            // temp.
            list = new ArrayList<>(temp.size());
            list.addAll(temp);
        }
        return list;
    }

    /**
     * Same scheme as the banners: null array or empty array gives null, null entries are skipped,
     * and positions are consecutive over the kept tags.
     */
    private List<BoardTagInfo> doAnalyseTag(JSONArray tagsArr) {
        List<BoardTagInfo> list = null;
        if (null != tagsArr && tagsArr.length() > 0) {
            int size = tagsArr.length();
            List<BoardTagInfo> temp = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < size; i++) {
                JSONObject tagObj = tagsArr.optJSONObject(i);
                if (null != tagObj) {
                    BoardTagInfo info = new BoardTagInfo();
                    info.setId(JsonFieldReader.getInt(tagObj, "id"));
                    info.setAction(JsonFieldReader.getString(tagObj, "tagUrl"));
                    info.setName(JsonFieldReader.getString(tagObj, "tagName"));
                    info.setImageUrl(JsonFieldReader.getString(tagObj, "imgUrl"));

                    info.setPosition(position++);
                    temp.add(info);
                }
            }
            list = new ArrayList<>(temp.size());
            list.clear();
            list.addAll(temp);
        }
        return list;
    }

    /**
     * 榜单标题
     */
    private NewBoardBaseInfo doAnalyseBoardTitle(JSONObject jsonObject) {
        if (null != jsonObject) {
            int flag = JsonFieldReader.getInt(jsonObject, "flag");
            NewBoardType type = null;
            switch (flag) {
                case 0:
                    type = NewBoardType.BOARD_ONE_PLUS_THREE;
                    break;
                case 1:
                    type = NewBoardType.BOARD_TWO_MULTIPLY_THREE;
                    break;
                case 2:
                    type = NewBoardType.BOARD_RANK_TOP_ONE;
                    break;
                case 3:
                    //小说榜单精选
                    type = NewBoardType.BOARD_RANK_SELECT;
                    break;
                case 4:
                    //热词榜单
                    type = NewBoardType.BOARD_HOT_LABEL;
                    break;
                case 5:
                    type = NewBoardType.BOARD_LIST;
                    break;
                case 7:
                    //频道热词榜单
                    type = NewBoardType.BOARD_HOT_TAGS;
                    break;
            }

            if (null != type) {
                try {
                    NewBoardBaseInfo info = new NewBoardBaseInfo();
                    info.setType(type);
                    info.setId(JsonFieldReader.getInt(jsonObject, "id"));
                    info.setName(JsonFieldReader.getString(jsonObject, "name"));
                    info.setActionName(JsonFieldReader.getString(jsonObject, "actionName"));
                    info.setShowCount(JsonFieldReader.getInt(jsonObject, "showCount"));
                    info.setAction(JsonFieldReader.getString(jsonObject, "actionUrl"));
                    info.setNameText(JsonFieldReader.getString(jsonObject, "nameText"));
                    info.setShow(JsonFieldReader.getInt(jsonObject, "show"));
                    return info;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 书籍信息
     */
    private BoardBookInfo doAnalyseBook(JSONObject jsonObject) {
        if (null != jsonObject) {
            String bookid = JsonFieldReader.getString(jsonObject, "bookid");
            if (!TextUtils.isEmpty(bookid)) {
                BoardBookInfo info = new BoardBookInfo();
                info.setBookId(bookid);
                info.setAuthor(JsonFieldReader.getString(jsonObject, "authorName"));
                info.setName(JsonFieldReader.getString(jsonObject, "newBookName"));
                info.setCover(JsonFieldReader.getString(jsonObject, "cover"));
                info.setSummary(JsonFieldReader.getString(jsonObject, "intro"));
                info.setStatus(JsonFieldReader.getString(jsonObject, "bookStatue"));
                info.setWords(JsonFieldReader.getString(jsonObject, "wordCount"));
                info.setType(JsonFieldReader.getString(jsonObject, "categoryName"));
                String typeColor = JsonFieldReader.getString(jsonObject, "categoryColor");
                info.setPopularity(JsonFieldReader.getString(jsonObject, "popularity"));
                info.setOnline(JsonFieldReader.getString(jsonObject, "online"));
                info.setGrade(JsonFieldReader.getString(jsonObject, "grade"));
                info.setCategoryName(JsonFieldReader.getString(jsonObject, "categoryName"));
                info.setItemSetId(JsonFieldReader.getString(jsonObject, "itemSetId"));
                info.setSceneId(JsonFieldReader.getString(jsonObject, "sceneId"));
                info.setContext(JsonFieldReader.getString(jsonObject, "context"));
                info.setTraceInfo(JsonFieldReader.getString(jsonObject, "traceInfo"));
                info.setRankInfo(JsonFieldReader.getString(jsonObject, "rankInfo"));

                // The colour is parsed only when it starts with "#". Color.parseColor takes forms
                // such as "#RRGGBB" or "#AARRGGBB". A bad value is printed and leaves the type
                // colour unset instead of failing the whole book.
                if (!TextUtils.isEmpty(typeColor) && typeColor.startsWith("#")) {
                    try {
                        info.setTypeColor(Color.parseColor(typeColor.trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return info;
            }
        }
        return null;
    }

    /**
     * 榜单书籍列表
     */
    private List<BoardBookInfo> doAnalyseBooks(NewBoardBaseInfo boardInfo, JSONArray jsonArray) {
        List<BoardBookInfo> infos = new ArrayList<>();
        if (null != jsonArray && jsonArray.length() > 0) {
            int length = jsonArray.length();
            int index = 0;
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                BoardBookInfo info = doAnalyseBook(jsonObject);
                if (null != info) {
                    info.setBoardId(boardInfo.getId());
                    info.setPosition(index++);
                    info.setBoardName(boardInfo.getName());
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    /**
     * 热词榜单数据
     */
    private List<BoardLabelInfo> parseBoardLableInfo(NewBoardBaseInfo boardInfo, JSONArray bookArray) {
        List<BoardLabelInfo> infos = new ArrayList<>();
        if (bookArray != null && bookArray.length() > 0) {
            int index = 0;
            for (int i = 0; i < bookArray.length(); i++) {
                try {
                    BoardLabelInfo infoPd = new BoardLabelInfo();
                    // These are strict org.json getters: a missing "name", "id" or "dataList"
                    // throws, the catch skips that group, and index is still advanced.
                    JSONObject jsonObject = bookArray.getJSONObject(i);
                    String pindaoName = jsonObject.getString("name");
                    String pindaoId = jsonObject.getString("id");
                    JSONArray dataArray = jsonObject.getJSONArray("dataList");

                    List<BoardBookInfo> items = new ArrayList<>();
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int j = 0; j < dataArray.length(); j++) {
                            BoardBookInfo info = doAnalyseBook(dataArray.optJSONObject(j));
                            if (null != info) {
                                info.setBoardId(boardInfo.getId());
                                info.setPosition(index++);
                                info.setBoardName(boardInfo.getName());
                                items.add(info);
                            }
                        }
                    } else {
                        // A group with an empty book list is left out, and this continue also
                        // skips the index++ at the bottom of the loop.
                        continue;
                    }

                    // The id is split on "_": the first part chooses the tab label ("1" male, "2"
                    // female, anything else publishing), and later parts give the channel id, name
                    // and action URL. For "2_15_x_url" the label is female, the channel id is
                    // "15", the name is "x" and the URL is "url". When the first part is empty,
                    // the default label is kept and no id is set.
                    if (!TextUtils.isEmpty(pindaoId)) {
                        BoardLabelInfo.PdInfo pdInfoTemp = new BoardLabelInfo.PdInfo();
                        String[] params = pindaoId.split("_");
                        if (params != null && bookArray.length() > 0) {
                            String pdBoardName = "男生";
                            String pdType = params[0];
                            if (!TextUtils.isEmpty(pdType)) {
                                if (pdType.equals("1")) {
                                    pdBoardName = "男生";
                                } else if (pdType.equals("2")) {
                                    pdBoardName = "女生";
                                } else {
                                    pdBoardName = "出版";
                                }
                                pdInfoTemp.setId(pdType);
                            }
                            pdInfoTemp.setPdBoardName(pdBoardName);
                            // Missing trailing parts (split drops empty ones) leave their fields unset.
                            if (params.length > 1) pdInfoTemp.setPindaoId(params[1]);
                            if (params.length > 2) pdInfoTemp.setPdName(params[2]);
                            if (params.length > 3) pdInfoTemp.setPdActionUrl(params[3]);
                        }

                        infoPd.setPdInfoList(pdInfoTemp);
                    }
                    // The raw underscore-joined id is stored unchanged next to the parsed PdInfo.
                    infoPd.setName(pindaoName);
                    infoPd.setId(pindaoId);
                    infoPd.setBoardBookInfoList(items);
                    infos.add(infoPd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                index++;
            }
        }
        return infos;
    }

    /**
     * 榜单精选
     */
    private List<BoardRankInfo> parseBoardRankInfo(NewBoardBaseInfo boardInfo, JSONArray boardArray) {
        List<BoardRankInfo> infos = new ArrayList<>();
        if (boardArray != null && boardArray.length() > 0) {
            // Starts a fresh empty list again, so the result is an empty list whenever the array
            // has elements but no group parses.
            infos = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < boardArray.length(); i++) {
                try {
                    BoardRankInfo info = new BoardRankInfo();
                    JSONObject jsonObject = boardArray.getJSONObject(i);
                    String boardRankName = jsonObject.getString("name");
                    String boardRankId = jsonObject.getString("id");
                    String boardRankPindao = jsonObject.getString("pindao");
                    JSONArray dataArray = jsonObject.getJSONArray("dataList");

                    List<BoardBookInfo> items = new ArrayList<>();
                    if (dataArray != null && dataArray.length() > 0) {
                        for (int j = 0; j < dataArray.length(); j++) {
                            BoardBookInfo bookInfo = doAnalyseBook(dataArray.optJSONObject(j));
                            if (null != bookInfo) {
                                bookInfo.setBoardId(boardInfo.getId());
                                bookInfo.setPosition(index++);
                                bookInfo.setBoardName(boardInfo.getName());
                                items.add(bookInfo);
                            }
                        }
                    } else {
                        continue;
                    }


                    info.setName(boardRankName);
                    info.setId(boardRankId);
                    info.setPindao(boardRankPindao);
                    info.setBoardBookInfoList(items);
                    infos.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                index++;
            }
        }
        return infos;
    }

    /**
     * 热词榜标签
     */
    private List<BoardHotLabelInfo.LabelInfo> parseHotTagsInfo(JSONArray array) {
        List<BoardHotLabelInfo.LabelInfo> list = new ArrayList<>();
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                BoardHotLabelInfo.LabelInfo info = new BoardHotLabelInfo.LabelInfo();
                info.setId(JsonFieldReader.getInt(o, "id"));
                info.setName(JsonFieldReader.getString(o, "name"));
                info.setHot(JsonFieldReader.getInt(o, "hot"));

                info.setPindaoId(JsonFieldReader.getString(o, "pindaoId"));
                info.setActionUrl(JsonFieldReader.getString(o, "actionUrl"));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 热词榜列表
     */
    private List<BoardHotLabelInfo> parseHotTagsListInfo(JSONArray array) {
        List<BoardHotLabelInfo> list = new ArrayList<>();
        if (null != array && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (null != o) {
                    BoardHotLabelInfo info = new BoardHotLabelInfo();
                    info.setId(JsonFieldReader.getInt(o, "id"));
                    info.setTags(parseHotTagsInfo(JsonFieldReader.getJSONArray(o, "tags")));
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Loads the bottom book list for a channel. Without a network it returns at once and tells the
     * view nothing.
     */
    @Override
    public void doLoadBottom(int pindaoId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpRequests.post(UrlManager.ApiUrls.boardBottomBooks().toString()).params("uid", String.valueOf(GlobalApp.getInstance().loadAccount() == null ? -1 : GlobalApp.getInstance().loadAccount().getId()))).params("cnid", GlobalApp.getInstance().getAppId())).params("appname", "xiadu")).params("packname", GlobalApp.getInstance().getPackageName())).params("platform", "Android")).params("version", GlobalApp.getInstance().getVersionName())).params("vcode", GlobalApp.getInstance().getVersionCode())).params("type", pindaoId))
                .execute(new JsonCallback<BookListBean>() {
                    @Override
                    public void onSuccess(Response<BookListBean> response) {
                        BookListBean beans = response.body();
                        if (beans != null && beans.getCode() == 0) {
                            if (mRootView != null) {
                                mRootView.responseBottomData(beans);
                            }
                        }
                    }
                });
    }

    /**
     * Requests board data for a tag. Channel 1 sends "type" (with -1 mapped to 0) and no page
     * number. Every other channel sends "curpage" and no "type".
     */
    @Override
    public void getNewBoardData(int pindaoId, int pdBoardId, int type, int page, int count) {
        String url = UrlManager.ApiUrls.newBoardData().toString();
        Map<String, String> params = new HashMap<>();
        params.put("tagId", pdBoardId + "");
        if (pindaoId != 1) {
            params.put("curpage", page + "");
        } else {
            params.put("type", type == -1 ? 0 + "" : type + "");
        }
        ((PostRequest) ((PostRequest) HttpRequests.post(UrlManager.getUrlCustomParams(UrlManager.getUrlForMoreParams(url), params)).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).retryCount(1))
                .execute(new NewBoardDataCallback(NewBoardDataPresenter.this, pdBoardId, pindaoId));
    }
}
