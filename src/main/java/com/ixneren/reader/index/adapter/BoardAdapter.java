/*
 * Feeds a RecyclerView with the mixed rows of a channel's board page: section titles, book grids
 * and lists, banners, carousels, tag clouds, ranked lists, a load-more footer and ad slots.
 * Callers stage a page with the add methods, which append row objects to mTmpDatas and place up to
 * five ad placeholders between boards, then call doCompleted to swap the staged rows into mDatas
 * and redraw. appendBooks, exchangeBooks and changeTextTags later edit mDatas in place while
 * holding its lock. getItemViewType picks a view type from each row's class and board type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder pairs holder and row again
 * by instanceof. Ad rows are filled when ad data arrives through the event bus, and the host's
 * onPause, onResume and onStop calls pause carousels, cancel delayed work and replay queued ad
 * loads.
 */
package com.ixneren.reader.index.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.insert.adInsertAction.FfmobNativeInsertAction;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.BoardAdHelper;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.ads.view.BoardAdView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.index.entity.BoardBigHotInfo;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardSpecialInfo;
import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.entity.BoardTextTags;
import com.ixneren.reader.index.entity.BoardType;
import com.ixneren.reader.index.entity.TopRecommendedBookInfo;
import com.ixneren.reader.index.fragment.CompetitiveFragment;
import com.ixneren.reader.index.view.BigHotListView;
import com.ixneren.reader.index.view.BoardCarouselBannerView;
import com.ixneren.reader.index.view.BoardImageView;
import com.ixneren.reader.index.view.FlowTagView;
import com.ixneren.reader.index.view.ImageTagView;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatReporter;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.CustomHorizontalScrollView;
import com.ixneren.reader.util.EarnMoneyUtil.EarnPageCallback;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.EventBus.EventBusHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.render.AdViewRenderer;
import com.common.libraries.log.WebViewLog;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.obsalio.bookreader.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import client.ext.board.common.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every change to the shown rows ends in a RecyclerView notify call, which ties the add, edit and
 * event methods to the main thread. The staging methods write mTmpDatas without a lock, while the
 * methods that edit mDatas after publication lock on it.
 */
public class BoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = BoardAdapter.class.getSimpleName();
    /**
     * At most two inter-board ad slots per page build, asked for as ad positions 1 and 2 of the
     * channel; mAdCount counts them and doCompleted resets it to 0.
     */
    private static final int MAX_AD_COUNT = 2;
    /**
     * At most three further ad slots per page build, asked for as ad positions 3, 4 and 5;
     * mAdNewCount counts them and doCompleted resets it to 0.
     */
    private static final int MAX_AD_NEW_COUNT = 3;

    /**
     * Returned by getItemViewType for positions outside the list and for row objects of a class it
     * does not know; onCreateViewHolder has no branch for it.
     */
    public static final int TYPE_INVALID = -1;

    /**
     * View type ids handed to RecyclerView. Only their distinctness matters, but getItemViewType
     * and onCreateViewHolder must agree on which holder class each id maps to.
     */
    public static final int TYPE_TEXT_TAG = 0;
    public static final int TYPE_GRID_BOOK = 2;
    public static final int TYPE_LIST_BOOK = 1;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_GRID_BANNER = 8, TYPE_LIST_BANNER = 7;
    public static final int TYPE_IMAGE_TAG = 3;
    public static final int TYPE_SPECIAL = 6;
    public static final int TYPE_LOAD_MORE = 9;
    public static final int TYPE_AD = 5;
    public static final int TYPE_SCROLL_BOOK = 10;
    public static final int TYPE_CAROUSEL_BANNER = 11;
    public static final int TYPE_EXCHANGE_BOOK = 12;
    public static final int TYPE_ONE_PLUS_FOUR_BOOK_1 = 13;
    public static final int TYPE_ONE_PLUS_FOUR_BOOK_2 = 14;
    public static final int TYPE_THREE_PLUS_THREE_BOOK = 15;
    /**
     * getItemViewType never returns this id: books of a guess-you-like board are laid out as
     * TYPE_LIST_BOOK rows.
     */
    public static final int TYPE_GUESS_U_LIKE = 16;
    public static final int TYPE_TODAY_BIG_HOT_LIST = 17;
    public static final int TYPE_TOP_RECOMMENDED_BOOK = 18;
    public static final int TYPE_TWO_TIMES_THREE_BOOK = 19;
    //热门标签
    public static final int TYPE_HOT_TABEL = 20;

    //分页加载更多状态
    public final int STATE_HIDE = 0;
    /**
     * Footer states kept in LoadMoreState.state: a hidden or failed footer lets another page be
     * pulled, the loading state shows the spinner, and the no-more state ends paging.
     */
    public final int STATE_LOADING = 1;
    public final int STATE_FIAL = 2;
    public final int STATE_NO_MORE = 3;

    public static String buryingPointMsg = "";
    Context mContext;
    BoardInfoListener mListener;
    /**
     * Rows currently shown, one object per adapter position. Holders read it only through getItem;
     * methods that change it after doCompleted hold its lock while they do.
     */
    final List<Object> mDatas;
    /**
     * Ad placeholders keyed by ad position id. The map survives page builds, so a slot asked for
     * less than five seconds ago reuses its placeholder instead of requesting the ad again, and
     * onEventMainThread uses it to find the placeholder for arriving ad data.
     */
    private Map<String, BoardAdInfo> mBoardAds;
    /**
     * Last value given to setTagType; doCompleted applies it again so each new page build resets
     * the page number.
     */
    private int mTagType;
    private int mScreenWidth;
    /**
     * Channel index: it chooses the page names in initType, the ad position ids asked of
     * UrlRouter, and which arriving ads onEventMainThread accepts; carousels also receive it as
     * their tab index.
     */
    private int mChannel;
    private String mPageId;
    /**
     * One shared title row with no name, staged before sections that need a spacer. TitleHolder
     * recognises it by identity and hides its icon, text and action.
     */
    private BoardInfo mEmptyTitle;
    /**
     * Staging list filled by the add methods and moved into mDatas by doCompleted, so the shown
     * list changes in a single step rather than board by board.
     */
    private List<Object> mTmpDatas;
    /**
     * Raised by doCompleted and cleared by the first ScrollBooksHolder bind after it, which then
     * scrolls its strip back to the start.
     */
    private boolean isNewDataSource;
    /**
     * Page number of the last page shown: setTagType resets it to 0 or 1 and appendBooks stores
     * the page number passed in.
     */
    private int mPageNo;
    private int mAdCount;
    private int mAdNewCount;
    /**
     * Queue of ad reloads requested after clicks, unique by ad id, drained oldest first by
     * doLoadClickedAds.
     */
    private List<PendingAdLoad> mNextLoadAds;
    private ViewGroup mParentGroup;
    //已曝光的广告位id列表
    List<String> mExposuredAdvId;
    private LayoutInflater mInflater;
    /**
     * Ad ids recorded on each retry by reloadAdAndNotice and sent with the failure report, after
     * which reportLoadandReset clears them.
     */
    private List<String> failAdids;
    /**
     * Helper that wires ad click handling in AdViewHolder; built once in the constructor with the
     * context cast to an Activity.
     */
    private BoardAdHelper boardAdUtils;
    /**
     * Every carousel view this adapter has created, so pause, resume and release reach them all.
     * Entries are added when a carousel holder is created and removed only by destroy.
     */
    private List<BoardCarouselBannerView> mCarouselViews;
    /**
     * Built by the first loadAdx call and reused by every later one.
     */
    private FfmobNativeInsertAction mADXInsertAction;
    /**
     * Passed to each carousel view when it is created; carousels created before setmIRefreshTabbar
     * keep the value they were given.
     */
    private CompetitiveFragment.BitmapListener mIRefreshTabbar;

    /**
     * Set by TitleHolder once it has recorded the grid or guess-you-like title event; doCompleted
     * and destroy clear both.
     */
    private boolean haveReportTYPE_GUESS_U_LIKE = false;
    private boolean haveReportTYPE_GRID_RECOMMEND = false;

    /**
     * Set by onPause; onResume and onRefresh clear it, resume the carousels and replay the queued
     * ad loads.
     */
    boolean isPaused;
    /**
     * Raised by onStop unless adurltype was 0; the next onResume clears it and reloads the ads
     * held in adZTMap.
     */
    private boolean isStop;
    /**
     * page_nameEn labels most analytics events, page_name goes to the carousel views, and tabName
     * supplies both only when the channel is -1.
     */
    private String page_nameEn;
    private String page_name;
    private String tabName;
    /**
     * Passed to every horizontal book strip when its holder is created and again on each bind, so
     * a change reaches a strip at its next bind.
     */
    private boolean swipeRefreshEnabledLock = false;
    /**
     * Source tag for click tracking, set by initType; sendSensAction sends nothing while it is
     * null or empty.
     */
    String from = "";
    /**
     * Posted on mHandler two seconds after a click queues an ad reload.
     */
    private Runnable loadAfterClicked = new LoadAdsRunnable(this);
    /**
     * Main-looper handler for delayed ad work: click reloads and ad rotation. onPause removes
     * everything posted to it.
     */
    private Handler mHandler;

    /**
     * Ad position ids with the load type to use for them. When it holds an id, addNewZTAd loads
     * that slot by type, and onResume after a stop reloads every entry.
     */
    Map<String, AdvertData> adZTMap;
    /**
     * Renderer found by class name in loadTTSdkAd and used by loadAd and loadBoardAd, so either of
     * those needs loadTTSdkAd to have run first.
     */
    AdViewRenderer mTTFeedsAdManager;
    /**
     * A value of 0 keeps the next onStop from raising isStop; onStop always sets it back to -1, so
     * the exemption lasts for one stop only.
     */
    int adurltype = -1;

    /**
     * Returns null instead of throwing for a position outside mDatas, so callers can look at the
     * last index without checking for an empty list first.
     */
    public Object getItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            Object o = mDatas.get(position);
            return o;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The branches must mirror getItemViewType: every id produced there needs a holder here.
        // The type ids name which layout is inflated; several types share a layout but get
        // different holder classes.
        RecyclerView.ViewHolder holder = null;
        mParentGroup = parent;
        if (viewType == TYPE_TITLE)
            holder = new TitleHolder(mInflater.inflate(R.layout.item_board_title_layout, parent, false));
        else if (viewType == TYPE_IMAGE_TAG)
            holder = new ImageTagHolder(mInflater.inflate(R.layout.item_board_image_tag_layout, parent, false));
        else if (viewType == TYPE_LIST_BOOK)
            holder = new ListBookHolder(mInflater.inflate(R.layout.item_boutique_list_layout, parent, false));
        else if (viewType == TYPE_GRID_BOOK)
            holder = new GridBookHolder(mInflater.inflate(R.layout.item_search_recommend_layout, parent, false));
        else if (viewType == TYPE_GRID_BANNER || viewType == TYPE_LIST_BANNER)
            holder = new BannerHolder(mInflater.inflate(R.layout.item_board_banner_layout, parent, false));
        else if (viewType == TYPE_SPECIAL)
            holder = new SpecialHolder(mInflater.inflate(R.layout.item_board_special_layout, parent, false));
        else if (viewType == TYPE_TEXT_TAG)
            holder = new TextTagsHolder(mInflater.inflate(R.layout.item_board_txt_tags_layout, parent, false));
        else if (viewType == TYPE_LOAD_MORE)
            holder = new LoadMoreHolder(mInflater.inflate(R.layout.item_loading_more_layout, parent, false));
        else if (viewType == TYPE_AD)
            holder = new AdViewHolder(mInflater.inflate(R.layout.item_board_ad_layout, parent, false));
        else if (viewType == TYPE_SCROLL_BOOK)
            holder = new ScrollBooksHolder(mInflater.inflate(R.layout.item_board_scroll_books_layout, parent, false));
        else if (viewType == TYPE_CAROUSEL_BANNER) {
            // Carousel views are built in code rather than inflated; each gets the tab refresh
            // listener and the channel as its tab index, and is recorded in mCarouselViews for
            // later pause, resume and release.
            if (mCarouselViews == null)
                mCarouselViews = new ArrayList<>();
            BoardCarouselBannerView carouselBannerView = new BoardCarouselBannerView(mContext);
            carouselBannerView.setmIRefreshTabbar(mIRefreshTabbar);
            carouselBannerView.setTitleTabIndex(mChannel);

            holder = new CarouselHolder(carouselBannerView);
            mCarouselViews.add(carouselBannerView);

        } else if (viewType == TYPE_EXCHANGE_BOOK)
            holder = new ExchangeBookHolder(mInflater.inflate(R.layout.item_board_exchange_book_layout, parent, false));
        else if (viewType == TYPE_ONE_PLUS_FOUR_BOOK_1)
            holder = new OnePlusFourHeadHolder(mInflater.inflate(R.layout.item_boutique_list_layout, parent, false));
        else if (viewType == TYPE_ONE_PLUS_FOUR_BOOK_2)
            holder = new OnePlusFourBookHolder(mInflater.inflate(R.layout.item_search_recommend_layout, parent, false));
        else if (viewType == TYPE_THREE_PLUS_THREE_BOOK)
            holder = new ThreePlusThreeHolder(mInflater.inflate(R.layout.item_board_three_plus_three_book_layout, parent, false));
        else if (viewType == TYPE_TODAY_BIG_HOT_LIST)
            holder = new BigHotHolder(mInflater.inflate(R.layout.item_today_big_layout, parent, false));
        else if (viewType == TYPE_TOP_RECOMMENDED_BOOK)
            holder = new TopRecommendedHolder(mInflater.inflate(R.layout.item_top_recommended_layout, parent, false));
        else if (viewType == TYPE_TWO_TIMES_THREE_BOOK)
            holder = new TwoTimesThreeHolder(mInflater.inflate(R.layout.item_two_times_three_book_layout, parent, false));
        else if (viewType == TYPE_HOT_TABEL)
            holder = new HotLabelHolder(mInflater.inflate(R.layout.item_hot_label_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on both holder class and row class, so a row whose class doesn't fit the
        // holder is left unbound rather than cast to the wrong type. The book holders all take a
        // BoardBookInfo and differ only in layout and click handling. The big-hot and
        // top-recommended branches test only the holder and cast the row, relying on
        // getItemViewType having paired them.
        Object data = getItem(position);
        if (holder instanceof TitleHolder && data instanceof BoardInfo)
            ((TitleHolder) holder).bind((BoardInfo) data);
        else if (holder instanceof ImageTagHolder && data instanceof ImageTagData)
            ((ImageTagHolder) holder).bind((ImageTagData) data);
        else if (data instanceof BoardBookInfo) {
            if (holder instanceof ListBookHolder)
                ((ListBookHolder) holder).bind((BoardBookInfo) data);
            else if (holder instanceof GridBookHolder)
                ((GridBookHolder) holder).bind((BoardBookInfo) data);
            else if (holder instanceof ExchangeBookHolder)
                ((ExchangeBookHolder) holder).bind((BoardBookInfo) data);
            else if (holder instanceof OnePlusFourHeadHolder)
                ((OnePlusFourHeadHolder) holder).bind((BoardBookInfo) data);
            else if (holder instanceof OnePlusFourBookHolder)
                ((OnePlusFourBookHolder) holder).bind((BoardBookInfo) data);
            else if (holder instanceof TwoTimesThreeHolder)
                ((TwoTimesThreeHolder) holder).bind((BoardBookInfo) data);
        } else if (holder instanceof BannerHolder && data instanceof BoardBannerInfo)
            ((BannerHolder) holder).bind((BoardBannerInfo) data);
        else if (holder instanceof SpecialHolder && data instanceof BoardSpecialInfo)
            ((SpecialHolder) holder).bind((BoardSpecialInfo) data);
        else if (holder instanceof TextTagsHolder && data instanceof BoardTextTags)
            ((TextTagsHolder) holder).bind((BoardTextTags) data);
        else if (holder instanceof LoadMoreHolder && data instanceof LoadMoreState)
            ((LoadMoreHolder) holder).bind((LoadMoreState) data);
        else if (holder instanceof AdViewHolder && data instanceof BoardAdInfo)
            ((AdViewHolder) holder).bind((BoardAdInfo) data);
        else if (holder instanceof ScrollBooksHolder && data instanceof ScrollBooksData)
            ((ScrollBooksHolder) holder).bind(((ScrollBooksData) data).getBooks());
        else if (holder instanceof CarouselHolder && data instanceof CarouselData)
            ((CarouselHolder) holder).bindData(((CarouselData) data).getBanners());
        else if (holder instanceof ThreePlusThreeHolder && data instanceof ThreePlusThreeData) {
            ThreePlusThreeData da = (ThreePlusThreeData) data;
            ((ThreePlusThreeHolder) holder).bind(da.getInfo(), da.getBooks());
        } else if (holder instanceof BigHotHolder)
            ((BigHotHolder) holder).bind((BigHotData) data);
        else if (holder instanceof TopRecommendedHolder)
            ((TopRecommendedHolder) holder).bind((TopRecommendedBookInfo) data);
        else if (holder instanceof HotLabelHolder && data instanceof HotLabelData)
            ((HotLabelHolder) holder).bind((HotLabelData) data);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list give TYPE_INVALID before getItem is consulted.
        if (position < 0 || position >= getItemCount())
            return TYPE_INVALID;
        Object data = getItem(position);
        // Every BoardInfo row, including the shared empty title, is a title row.
        if (data instanceof BoardInfo)
            return TYPE_TITLE;
        else if (data instanceof ImageTagData)
            return TYPE_IMAGE_TAG;
        else if (data instanceof BoardBookInfo) {
            BoardBookInfo bookInfo = (BoardBookInfo) data;
            // Book rows take their layout from the board type: list and guess-you-like books share
            // the list layout, one-plus-four boards use the head layout for position 0 and the
            // four-column cell for the rest, and any board type not named here falls through to
            // the grid cell.
            if (bookInfo.getBoardType() == BoardType.LIST_BOOK || bookInfo.getBoardType() == BoardType.GUESS_U_LIKE)
                return TYPE_LIST_BOOK;
            else if (bookInfo.getBoardType() == BoardType.EXCHANGE_BOOK)
                return TYPE_EXCHANGE_BOOK;
            else if (bookInfo.getBoardType() == BoardType.ONE_PLUS_FOUR_BOOK) {
                if (bookInfo.getPosition() == 0)
                    return TYPE_ONE_PLUS_FOUR_BOOK_1;
                else return TYPE_ONE_PLUS_FOUR_BOOK_2;
            } else if (bookInfo.getBoardType() == BoardType.TWO_TIMES_THREE_BOOK)
                return TYPE_TWO_TIMES_THREE_BOOK;
            else
                return TYPE_GRID_BOOK;
        } else if (data instanceof BoardBannerInfo) {
            // Small banners are placed two per row by BannerHolder; every other show type becomes
            // a full-width banner row.
            if (((BoardBannerInfo) data).getShowType() == BoardType.SMALL_BANNER)
                return TYPE_GRID_BANNER;
            else
                return TYPE_LIST_BANNER;
        } else if (data instanceof BoardSpecialInfo)
            return TYPE_SPECIAL;
        else if (data instanceof BoardTextTags)
            return TYPE_TEXT_TAG;
        else if (data instanceof LoadMoreState)
            return TYPE_LOAD_MORE;
        else if (data instanceof BoardAdInfo)
            return TYPE_AD;
        else if (data instanceof ScrollBooksData)
            return TYPE_SCROLL_BOOK;
        else if (data instanceof CarouselData)
            return TYPE_CAROUSEL_BANNER;
        else if (data instanceof ThreePlusThreeData)
            return TYPE_THREE_PLUS_THREE_BOOK;
        else if (data instanceof BigHotData)
            return TYPE_TODAY_BIG_HOT_LIST;
        else if(data instanceof TopRecommendedBookInfo){
            return TYPE_TOP_RECOMMENDED_BOOK;
        }else if(data instanceof HotLabelData){
            return TYPE_HOT_TABEL;
        }
        // Row classes not matched above map to TYPE_INVALID.
        return TYPE_INVALID;
    }

    /**
     * 添加第 1-2 个版位间广告
     */
    private void addAd() {
        // Nothing is added to an empty staging list, so a page never starts with an ad.
        if (mTmpDatas.isEmpty())
            return;

        // The slot is chosen by count: the first call in a page build asks for ad position 1, the
        // second for position 2, and from the third call on nothing is added.
        if (mAdCount < MAX_AD_COUNT) {
            String adId = null;
            if (mAdCount == 0)
                adId = UrlRouter.getAdPositionId(mChannel, 1);
            else if (mAdCount == 1)
                adId = UrlRouter.getAdPositionId(mChannel, 2);
            // An empty id means the channel has no ad at that position; the counter then does not
            // advance, so the next call asks for the same position again.
            if (!TextUtils.isEmpty(adId)) {
                BoardAdInfo adInfo = null;
                if (mBoardAds.containsKey(adId))
                    adInfo = mBoardAds.get(adId);
                // Reuse window: a cached placeholder requested at time T is kept while T is no
                // older than now minus 5000 ms. A request 3 s old is reused; one 7 s old is
                // dropped and asked for again.
                if (adInfo != null && adInfo.getRequestTime() < System.currentTimeMillis() - 5 * 1000) {
                    adInfo = null; //请求时间超过5秒的广告信息将被忽略
                }
                // A fresh placeholder is stamped with the current time and its ad is requested;
                // the ad content arrives later through onEventMainThread.
                if (adInfo == null) {
                    adInfo = new BoardAdInfo(adId);
                    adInfo.setRequestTime(System.currentTimeMillis());
                    AdManager.loadAdById(adId);
                }
                // The same placeholder object goes into the cache and the staging list, which lets
                // onEventMainThread later find its row with indexOf.
                mBoardAds.put(adId, adInfo);
                mTmpDatas.add(adInfo);
                mAdCount++;
            }
        }
    }


    /**
     * Works like addAd for ad positions 3, 4 and 5, chosen by mAdNewCount, and shares the same
     * placeholder cache and five-second reuse window.
     */
    private void addNewZTAd() {
        if (mTmpDatas.isEmpty())
            return;

        if (mAdNewCount < MAX_AD_NEW_COUNT) {
            String adId = null;
            if (mAdNewCount == 0)
                adId = UrlRouter.getAdPositionId(mChannel, 3);
            else if (mAdNewCount == 1)
                adId = UrlRouter.getAdPositionId(mChannel, 4);
            else if (mAdNewCount == 2)
                adId = UrlRouter.getAdPositionId(mChannel, 5);
            if (!TextUtils.isEmpty(adId)) {
                BoardAdInfo adInfo = null;
                if (mBoardAds.containsKey(adId))
                    adInfo = mBoardAds.get(adId);
                if (adInfo != null && adInfo.getRequestTime() < System.currentTimeMillis() - 5 * 1000) {
                    adInfo = null; //请求时间超过5秒的广告信息将被忽略
                }
                if (adInfo == null) {
                    adInfo = new BoardAdInfo(adId);
                    adInfo.setRequestTime(System.currentTimeMillis());
                    // When adZTMap has an entry for this slot, the ad is loaded with the type
                    // recorded there; otherwise it is loaded by id alone.
                    if (adZTMap != null && adZTMap.containsKey(adId)) {
                        AdManager.loadAdWithType(adId, adZTMap.get(adId).getId());
                    } else
                        AdManager.loadAdById(adId);
                }

                mBoardAds.put(adId, adInfo);
                mTmpDatas.add(adInfo);
                mAdNewCount++;
            }
        }
    }

    /**
     * Stages one book board: its title when enabled, then either one strip row holding all the
     * books or one row per book, followed by any ad slots still due. A null board or a null or
     * empty book list adds nothing.
     */
    public void addBooks(BoardInfo info, List<BoardBookInfo> books) {
        if (info != null && books != null && !books.isEmpty()) {
            if (info.isEnable())
                mTmpDatas.add(info);
            // Scroll boards become a single row, so the whole horizontal strip is created and
            // recycled as one item.
            if (info.getType() == BoardType.SCROLL_BOOK)
                mTmpDatas.add(new ScrollBooksData(books));
            else {
                mTmpDatas.addAll(books);
                // Grid boards are padded with empty books up to a multiple of four so their last
                // grid row is full. 6 books give 4 − 6 % 4 = 2 fillers; 8 books give 4, which
                // fails the size < 4 test, so none are added.
                if (info.getType() == BoardType.GRID_BOOK) {
                    int size = 4 - (books.size() % 4);
                    if (size > 0 && size < 4) {
                        for (int i = 0; i < size; i++) {
                            // Fillers carry the board's id, name and type but no book id; the grid
                            // holder draws them as blank cells and appendBooks strips them before
                            // adding the next page.
                            BoardBookInfo bookInfo = new BoardBookInfo();
                            bookInfo.setPosition(books.size());
                            bookInfo.setBoardType(info.getType());
                            bookInfo.setBoardId(info.getId());
                            bookInfo.setBoardName(info.getName());
                            mTmpDatas.add(bookInfo);
                        }
                    }
                }
            }
            // Ad slots are offered after every non-empty book board; addAd and addNewZTAd each add
            // at most one row per call.
            addAd();
            addNewZTAd();
        }
    }

    /**
     * Stages a text-tag board: its title, or the empty spacer title when the board is null or
     * disabled, then the tag row and any ad slots due. A null tag set or one with a zero count
     * adds nothing.
     */
    public void addTextTags(BoardInfo info, BoardTextTags tags) {
        if (tags != null && tags.getCount() > 0) {
            if (info != null && info.isEnable())
                mTmpDatas.add(info);
            else
                mTmpDatas.add(mEmptyTitle);

            mTmpDatas.add(tags);
            addAd();
            addNewZTAd();
        }
    }

    /**
     * Replaces the tags of the first shown tag row whose board id matches, in place, and redraws
     * only that row; when no row matches nothing changes.
     */
    public void changeTextTags(BoardTextTags boardTextTags) {
        if (boardTextTags != null) {
            synchronized (mDatas) {
                int pos = 0;
                BoardTextTags txtTags = null;
                for (int i = 0, count = mDatas.size(); i < count; i++) {
                    Object o = mDatas.get(i);
                    if (o instanceof BoardTextTags) {
                        if (((BoardTextTags) o).getBoardId() == boardTextTags.getBoardId()) {
                            txtTags = (BoardTextTags) o;
                            pos = i;
                            break;
                        }
                    }
                }
                if (txtTags != null) {
                    txtTags.setTags(boardTextTags.getTags());
                    notifyItemChanged(pos);
                }
            }
        }
    }

    /**
     * Swaps the books of an exchange board already on screen while keeping its row count and
     * positions: new books fill the board's slots in order, then old books picked at random that
     * are not among the new ones, then blank books.
     */
    public void exchangeBooks(int boardId, List<BoardBookInfo> books) {
        synchronized (mDatas) {
            // The first pass collects the adapter positions of this board's exchange rows together
            // with the books they show now.
            List<Integer> positions = new ArrayList<>();
            List<BoardBookInfo> oldBooks = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                Object o = mDatas.get(i);
                if (o instanceof BoardBookInfo) {
                    BoardBookInfo oldBook = (BoardBookInfo) o;
                    if (oldBook.getBoardType() == BoardType.EXCHANGE_BOOK && oldBook.getBoardId() == boardId) {
                        positions.add(i);
                        oldBooks.add(oldBook);
                    }
                }
            }

            // count tracks how many slots are filled; new books beyond the number of slots are
            // left out.
            int count = positions.size() > books.size() ? books.size() : positions.size();
            int position = 0;
            // Position values are renumbered from 0 across the slots; the exchange holder uses
            // them to pick the left or right column and the top padding.
            for (int i = 0; i < count; i++) {
                int pos = positions.get(i);
                BoardBookInfo book = books.get(i);
                book.setPosition(position++);
                mDatas.set(pos, book);
                notifyItemChanged(pos);
            }
            // For example, 4 slots and 2 new books leave count at 2, so old books are drawn at
            // random for the last two slots. A drawn old book whose id appears in the new list is
            // discarded and the slot stays open.
            if (positions.size() > count) {//新数据少于需要替换的数据，用旧数据填充
                WebViewLog.info(TAG, "ExchangeBooks complement with old books");
                // Each pass removes one old book from the pool, so the loop ends once every slot
                // is filled or the pool is empty.
                while (count < positions.size() && !oldBooks.isEmpty()) {
                    Random r = new Random();
                    int index = r.nextInt(oldBooks.size());
                    if (index < oldBooks.size()) {
                        int pos = positions.get(count);
                        BoardBookInfo book = oldBooks.remove(index);
                        boolean isDuplication = false;
                        //防止重复添加
                        for (BoardBookInfo bi : books) {
                            if (TextUtils.equals(book.getBookId(), bi.getBookId())) {
                                isDuplication = true;
                            }
                        }
                        if (!isDuplication) {
                            book.setPosition(position++);
                            mDatas.set(pos, book);
                            notifyItemChanged(pos);
                            count++;
                        }
                    }
                }
            }
            //如果旧数据也不够用，则用空数据填充
            while (count < positions.size()) {
                // Remaining slots get blank exchange books that carry only the board id and the
                // next position; the holder draws them without a cover, texts or a click listener.
                WebViewLog.info(TAG, "ExchangeBooks complement with empty books");
                int pos = positions.get(count);
                BoardBookInfo book = new BoardBookInfo();
                book.setBoardType(BoardType.EXCHANGE_BOOK);
                book.setBoardId(boardId);
                book.setPosition(position++);
                mDatas.set(pos, book);
                notifyItemChanged(pos);
                count++;
            }
        }
    }

    /**
     * Appends a page of books for paging at the end of the shown list and moves the footer back
     * after them, editing mDatas directly and then redrawing everything. A null or empty page
     * changes nothing, not even the page number.
     */
    public void appendBooks(BoardInfo info, List<BoardBookInfo> books, int pageNo) {
        if (books != null && !books.isEmpty()) {
            synchronized (mDatas) {
                mPageNo = pageNo;
                LoadMoreState state = null;
                // The trailing footer is taken out and kept so the same object can go back after
                // the new books.
                if (mDatas.size() > 0) {
                    Object o = mDatas.get(mDatas.size() - 1);
                    if (o instanceof LoadMoreState) {
                        state = (LoadMoreState) o;
                        mDatas.remove(o);
                    }
                }
                // Grid pages continue the position numbering of the page before, so the column
                // arithmetic in GridBookHolder still lines up across pages.
                if (info.getType() == BoardType.GRID_BOOK) {//GRID_BOOK
                    Object o = null;
                    int position = 0;
                    // Strips the blank fillers padded onto the previous page; the loop stops at
                    // the first real book or any row that isn't a book.
                    while (mDatas.size() > 0) {
                        o = mDatas.get(mDatas.size() - 1);
                        if (o instanceof BoardBookInfo) {
                            BoardBookInfo bookInfo = (BoardBookInfo) o;
                            if (TextUtils.isEmpty(bookInfo.getBookId()))
                                mDatas.remove(o);
                            else
                                break;
                        } else
                            break;
                    }
                    // Numbering continues after the last real book: a last position of 5 makes the
                    // new page start at 6. If no book is left at the end, the new page starts at
                    // 0.
                    if (mDatas.size() > 0) {
                        o = mDatas.get(mDatas.size() - 1);
                        if (o instanceof BoardBookInfo) {
                            BoardBookInfo bookInfo = (BoardBookInfo) o;
                            position = bookInfo.getPosition() + 1;
                        }
                    }
                    for (BoardBookInfo bookInfo : books) {
                        bookInfo.setPosition(position);
                        mDatas.add(bookInfo);
                        position++;
                    }
                    // Pads again to a multiple of four: a last position of 5 plus 3 books leaves
                    // position at 9, so 4 − 9 % 4 = 3 fillers take positions 9, 10 and 11.
                    int size = 4 - (position % 4);
                    if (size > 0 && size < 4) {
                        for (int i = 0; i < size; i++) {
                            BoardBookInfo bookInfo = new BoardBookInfo();
                            bookInfo.setPosition(position);
                            bookInfo.setBoardType(info.getType());
                            bookInfo.setBoardId(info.getId());
                            bookInfo.setBoardName(info.getName());
                            mDatas.add(bookInfo);
                            position++;
                        }
                    }

                } else {//LIST_BOOK
                    // Books of other board types are appended as they come, with the positions
                    // they already carry.
                    mDatas.addAll(books);
                }
                // The footer is set back to hidden and pointed at this board, so getLastBoard
                // names it when the next page is requested.
                if (state == null)
                    state = new LoadMoreState(STATE_HIDE, info);
                else
                    state.update(STATE_HIDE, info);
                //增加加载更多Item
                mDatas.add(state);
                // A full redraw is used because rows were both removed and added.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Load attempts for the ad that is failing, starting at 1. reloadAdAndNotice retries while it
     * is below 3 and reportLoadandReset sets it back to 1.
     */
    private int mFailCount = 1;

    /**
     * Retry ladder: the first two failures each record the ad id and request the ad again; the
     * third sends a report with a count of 3 and the two recorded ids, then resets. The counter is
     * shared, so failures of different ads add up together.
     */
    final void reloadAdAndNotice(BoardAdInfo adInfo) {
        if (mFailCount < 3) {
            failAdids.add(adInfo.getAdId() + "");
            AdManager.primaryFirstLoad = true;
            AdManager.requestAd(adInfo.getAdvId(), adInfo.getId(), null, 1);
            mFailCount++;
        } else {
            reportLoadandReset(adInfo);
        }
    }

    /**
     * Sends the attempt count and the recorded ids for the ad, then resets both so the next
     * failing ad starts again from 1.
     */
    final void reportLoadandReset(BoardAdInfo adInfo) {
        AdvertReporter.reportLoadFailures(adInfo.getAdvId(), adInfo.getOriginal().getSdkId(), adInfo.getAdId(), mFailCount, failAdids);
        mFailCount = 1;
        failAdids.clear();
    }

    public int getCurrPageNo() {
        return mPageNo;
    }

    /**
     * Another page may be pulled only when the list ends with a footer that is hidden or shows a
     * failure. A list without a footer, such as a page built by doCompleted that ends with a row
     * other than a book, never allows it.
     */
    public boolean canPullLoadMore() {
        boolean isHide = false;
        int count = getItemCount();
        if (count > 0) {
            Object o = getItem(count - 1);
            if (o instanceof LoadMoreState)
                isHide = ((LoadMoreState) o).state == STATE_HIDE || ((LoadMoreState) o).state == STATE_FIAL;
        }
        return isHide;
    }

    /**
     * True only while the trailing footer is in the loading state.
     */
    public boolean isShowLoadingMore() {
        boolean isShow = false;
        int count = getItemCount();
        if (count > 0) {
            Object o = getItem(count - 1);
            if (o instanceof LoadMoreState)
                isShow = ((LoadMoreState) o).state == STATE_LOADING;
        }
        return isShow;
    }

    /**
     * The footer carries the board being paged, so this returns null whenever the last row isn't a
     * footer.
     */
    public BoardInfo getLastBoard() {
        int count = getItemCount();
        if (count > 0) {
            Object o = getItem(count - 1);
            if (o instanceof LoadMoreState)
                return ((LoadMoreState) o).getInfo();
        }
        return null;
    }

    /**
     * Stages the board and its books together as one row; unlike most add methods it offers no ad
     * slot.
     */
    public void addTopRecommended(BoardInfo boardInfo,List<BoardBookInfo> books) {
        if (boardInfo != null && books != null && books.size() > 0) {
            mTmpDatas.add(new TopRecommendedBookInfo(boardInfo,books));
        }
    }

    /**
     * Stages a ranked three-column board: its title when enabled, one row per book, and blank
     * fillers up to a multiple of three when the board type matches, e.g. 7 books get 3 − 7 % 3 =
     * 2 fillers. No ad slot is offered here.
     */
    public void addTwoTimesThreeBooks(BoardInfo info, List<BoardBookInfo> books) {
        if (info != null && books != null && !books.isEmpty()) {
            if (info.isEnable())
                mTmpDatas.add(info);
            mTmpDatas.addAll(books);
            if (info.getType() == BoardType.TWO_TIMES_THREE_BOOK) {
                int size = 3 - (books.size() % 3);
                if (size > 0 && size < 3) {
                    for (int i = 0; i < size; i++) {
                        BoardBookInfo bookInfo = new BoardBookInfo();
                        bookInfo.setPosition(books.size());
                        bookInfo.setBoardType(info.getType());
                        bookInfo.setBoardId(info.getId());
                        bookInfo.setBoardName(info.getName());
                        mTmpDatas.add(bookInfo);
                    }
                }
            }

        }
    }

    /**
     * Stages the board's title when enabled, then one row holding the board and all of its books
     * when the board type is three-plus-three.
     */
    public void addThreePlusThreeBooks(BoardInfo info, List<BoardBookInfo> books) {
        if (info != null && books != null && !books.isEmpty()) {
            if (info.isEnable())
                mTmpDatas.add(info);
            if (info.getType() == BoardType.THREE_PLUS_THREE_BOOK) {
                ThreePlusThreeData da = new ThreePlusThreeData(info, books);
                mTmpDatas.add(da);
            }
            // Ad slots are offered only when the last two staged rows are both three-plus-three
            // rows. That happens when a board without an enabled title follows another such row;
            // an enabled title sits between the two rows and blocks the ad.
            if (mTmpDatas.size() > 1
                    && mTmpDatas.get(mTmpDatas.size() - 1) instanceof ThreePlusThreeData
                    && mTmpDatas.get(mTmpDatas.size() - 2) instanceof ThreePlusThreeData) {
                addAd();
                addNewZTAd();
            }
        }
    }

    //热门标签
    public void addHotLabelList(BoardInfo info, List<BoardHotLabelInfo> mHotLabelInfo) {
        // Stages the title row and one row holding every line of labels. The title is staged
        // whether or not the board is enabled, and no ad slot is offered.
        if (mHotLabelInfo!=null && !mHotLabelInfo.isEmpty()) {
            mTmpDatas.add(info);
            mTmpDatas.add(new HotLabelData(info,mHotLabelInfo));
        }
    }

    //本日大热
    public void addHotList(BoardInfo info, List<BoardBigHotInfo> mBigHotInfo) {
        // Stages the title and the day's hot list as one row, then offers the ad slots due.
        if(mBigHotInfo!=null && !mBigHotInfo.isEmpty()){
            mTmpDatas.add(info);
            mTmpDatas.add(new BigHotData(info,mBigHotInfo));
            addAd();
            addNewZTAd();
        }

    }

    /**
     * Stages the spacer title, one row per banner and the ad slots due; BannerHolder places small
     * banners by each banner's own position.
     */
    public void addBanners(List<BoardBannerInfo> banners) {
        if (banners != null && !banners.isEmpty()) {
            mTmpDatas.add(mEmptyTitle);
            mTmpDatas.addAll(banners);
            addAd();
            addNewZTAd();
        }
    }

    /**
     * Wraps the list for a looping carousel by editing the caller's list in place: [A, B, C]
     * becomes [C, A, B, C, A], with a copy of the last banner in front and a copy of the first at
     * the back. No ad slot is offered.
     */
    public void addCarouselBanners(List<BoardBannerInfo> banners) {
        if (banners != null && !banners.isEmpty()) {
            banners.add(banners.get(0));
            banners.add(0, banners.get(banners.size() - 2));
            CarouselData da = new CarouselData(banners);
            mTmpDatas.add(da);
        }
    }

    /**
     * Stages one row per special, then the ad slots due.
     */
    public void addSpecials(List<BoardSpecialInfo> specials) {
        if (specials != null && !specials.isEmpty()) {
            mTmpDatas.addAll(specials);
            addAd();
            addNewZTAd();
        }
    }

    /**
     * Stages the spacer title and one row holding all the image tags, then the ad slots due.
     */
    public void addImageTags(List<BoardTagInfo> tags) {
        if (tags != null && !tags.isEmpty()) {
            mTmpDatas.add(mEmptyTitle);
            mTmpDatas.add(new ImageTagData(tags));
            addAd();
            addNewZTAd();
        }
    }

    /**
     * Publishes the staged page: it replaces every shown row, resets the per-page ad counters and
     * report flags, and redraws. It belongs after the add calls for a page; with nothing staged it
     * leaves the list empty.
     */
    public void doCompleted() {
        synchronized (mDatas) {
            mAdCount = 0;
            mAdNewCount = 0;
            mDatas.clear();
            if (!mTmpDatas.isEmpty()) {
                mDatas.addAll(mTmpDatas);
                // A footer is added only when the page ends with a book row; it carries a minimal
                // BoardInfo built from that book's board id and type, so paging can continue that
                // board.
                if (mDatas.size() - 1 >= 0) {
                    Object o = mDatas.get(mDatas.size() - 1);
                    if (o instanceof BoardBookInfo) {
                        BoardInfo info = new BoardInfo();
                        info.setId(((BoardBookInfo) o).getBoardId());
                        info.setType(((BoardBookInfo) o).getBoardType());
                        mDatas.add(new LoadMoreState(STATE_HIDE, info));
                    }
                }
            }
            haveReportTYPE_GUESS_U_LIKE = false;
            haveReportTYPE_GRID_RECOMMEND = false;
            mTmpDatas.clear();
            // Makes the next scroll-strip bind jump back to its start.
            isNewDataSource = true;
            notifyDataSetChanged();
            // Applying the tag type again resets the page number to its first value, 0 or 1.
            setTagType(mTagType);
        }
    }

    /**
     * Each footer change below touches only the last row, and only when that row is a footer, then
     * redraws that one row.
     */
    public void setPullLoadingFail() {
        int count = getItemCount();
        if (count > 0) {
            Object o = getItem(count - 1);
            if (o instanceof LoadMoreState) {
                ((LoadMoreState) o).state = STATE_FIAL;
                notifyItemChanged(count - 1);
            }
        }
    }

    public void showPullLoadingMore() {
        int count = getItemCount();
        if (count > 0) {
            Object o = getItem(count - 1);
            if (o instanceof LoadMoreState) {
                ((LoadMoreState) o).state = STATE_LOADING;
                notifyItemChanged(count - 1);
            }
        }
    }

    public void disablePullLoading() {
        int count = getItemCount();
        if (count > 0) {
            Object o = getItem(count - 1);
            if (o instanceof LoadMoreState) {
                ((LoadMoreState) o).state = STATE_NO_MORE;
                notifyItemChanged(count - 1);
            }
        }
    }

    /**
     * Tag type 1 numbers pages from 0; every other type numbers them from 1.
     */
    public void setTagType(int tagType) {
        mTagType = tagType;
        if (tagType == 1)
            mPageNo = 0;
        else
            mPageNo = 1;
    }

    public void setSwipeRefreshEnabledLock(boolean swipeRefreshEnabledLock) {
        this.swipeRefreshEnabledLock = swipeRefreshEnabledLock;
    }

    /**
     * Stores the tab name and reruns initType, which uses it only when the channel is -1; returns
     * this so calls can be chained.
     */
    public BoardAdapter setTagName(String tabName) {
        this.tabName = tabName;
        initType();
        return this;
    }

    public void setmIRefreshTabbar(CompetitiveFragment.BitmapListener mIRefreshTabbar) {
        this.mIRefreshTabbar = mIRefreshTabbar;
    }

    /**
     * The context must be an Activity, because BoardAdHelper here and the ad loaders cast it.
     * Registration on EventBusHelper starts here, so each adapter needs a matching unregister or
     * destroy call.
     */
    public BoardAdapter(Context context, BoardInfoListener listener, int channel, final String mPageId) {
        mContext = context;
        mListener = listener;
        mChannel = channel;
        this.mPageId = mPageId;
        // Screen width in pixels, read once; every holder sizes its covers and paddings from it.
        mScreenWidth = (int) NetworkUtils.getScreenSize().first;
        mDatas = new ArrayList<>();
        mTmpDatas = new ArrayList<>();
        mBoardAds = new HashMap<>();
        mExposuredAdvId = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        mEmptyTitle = new BoardInfo();
        mPageNo = 0;
        failAdids = new ArrayList<>();
        EventBusHelper.getInstance().register(this);
        mHandler = new Handler(Looper.getMainLooper());
        boardAdUtils = new BoardAdHelper((Activity) mContext, null);
        initType();
    }

    /**
     * Maps the channel to the names and source tag used in analytics: -1 takes all three from the
     * tab name, 0 to 2 have fixed names, 3 to 5 set only the English name and the source, and any
     * other channel leaves the fields as they were.
     */
    private void initType() {
        if (mChannel == -1) {

            page_nameEn = page_name = from = tabName;

        } else if (mChannel == 0) {
            page_name = "推荐";
            page_nameEn = "boutique_page_recommended";
            from = "boutique_page";

        } else if (mChannel == 1) {
            page_name = "男生";
            page_nameEn = "boutique_page_boy";
            from = "boy_channel";

        } else if (mChannel == 2) {
            page_name = "女生";
            page_nameEn = "boutique_page_girl";
            from = "girl_channel";
        } else if (mChannel == 3) {
            page_nameEn = from = "publishing_channel";
        } else if (mChannel == 4) {
            page_nameEn = from = "new_book_channel";

        } else if (mChannel == 5) {
            page_nameEn = from = "complete_channel";

        }
    }


    /**
     * Loads a native ad for a placeholder through the reused insert action. An empty position id
     * or app id from AdManager falls back to a string resource, and the result comes back through
     * AdLoadCallback bound to this adapter and placeholder.
     */
    private void loadAdx(BoardAdInfo adInfo, AdvertData advertData) {
        String positionId = AdManager.getAdField(advertData.getSdkId(), advertData.getAdvId());
        String appId = AdManager.getAppKeyForAd(advertData.getSdkId());
        if (appId.isEmpty()) {
            appId = mContext.getString(R.string.adx_appid);
        }
        if (positionId.isEmpty()) {
            positionId = mContext.getString(R.string.adx_board_banner_id);
        }

        if (mADXInsertAction == null) {
            mADXInsertAction = new FfmobNativeInsertAction((Activity) mContext, adInfo.getAdvId(),
                    new RelativeLayout(mContext), new RelativeLayout(mContext), new ImageView(mContext));
        }
        mADXInsertAction.loadNativeAd(appId, positionId,
                advertData, null, new AdLoadCallback(this, adInfo), "23,9");
    }


    //-------------------穿山甲自渲染广告--------------------------

    private void loadTTSdkAd(BoardAdInfo adInfo, String type) {
        // When AdManager has no position id, a fallback resource is chosen by the loader type
        // passed in.
        String positionId = AdManager.getAdField(adInfo.getOriginal().getSdkId(), adInfo.getAdvId());
        if (positionId.isEmpty() && type == "TT_SDK") {
            positionId = mContext.getString(R.string.ttsdk_board_banner_id);
        }
        if (positionId.isEmpty() && type == "TT_FEED") {
            positionId = mContext.getString(R.string.tt_sdk_feed_id);
        }
        //检测穿山甲是否已集成
        if (GlobalApp.getInstance().loadPackageInfo().containsKey("com.advert.ttadsdk.TTFeedsAdManager")) {
            // Reached only when the app's loaded package map holds a renderer under that class
            // name; otherwise no request is made for this slot.
            AdvertReporter.logRequestByDynamicCode(adInfo.getAdvId(), adInfo.getSdkId(), positionId, "默认");
            mTTFeedsAdManager = (AdViewRenderer) GlobalApp.getInstance().loadPackageInfo().get("com.advert.ttadsdk.TTFeedsAdManager");
            // Feed slots load directly with the fallback callback; every other type preloads with
            // the reload callback. Both ask for an ad as wide as the screen and 90 dp high.
            if (type.startsWith("TT_FEED")) {
                loadAd(adInfo, (Activity) mContext, positionId, (int) NetworkUtils.getScreenSize().first, NetworkUtils.dpToPx(90));

            } else
                loadBoardAd(adInfo, (Activity) mContext, positionId, (int) NetworkUtils.getScreenSize().first, NetworkUtils.dpToPx(90));

        }

    }

    //加载流广告
    private void loadAd(BoardAdInfo adInfo, Activity activity, String positionId, int width, int height) {
        // Uses mTTFeedsAdManager, which loadTTSdkAd sets just before calling here.
        mTTFeedsAdManager.loadAd((Activity) mContext, positionId,
                (int) NetworkUtils.getScreenSize().first, NetworkUtils.dpToPx(90),
                new BoardAdFallbackCallback(this,adInfo));

    }

    //加载版位广告
    private void loadBoardAd(BoardAdInfo adInfo, Activity activity, String positionId, int width, int height) {
        // Preloads through mTTFeedsAdManager, set by loadTTSdkAd just before this call.
        mTTFeedsAdManager.preloadAd((Activity) mContext, positionId,
                (int) NetworkUtils.getScreenSize().first, NetworkUtils.dpToPx(90),
                new BoardAdReloadCallback(this,adInfo));
    }
    //-------------------穿山甲API广告--------------------------

    private void loadTTApiAd(BoardAdInfo adInfo) {

        // The app id falls back to a string resource when AdManager has none.
        String positionId = AdManager.getAdField(adInfo.getOriginal().getSdkId(), adInfo.getAdvId());
        String appId = AdManager.getAppKeyForAd(adInfo.getOriginal().getSdkId());
        if (appId.isEmpty()) {
            appId = mContext.getString(R.string.tt_app_id);
        }
        if (positionId.isEmpty()) {
            // With no position id from AdManager, the ad position ids fall into two groups that
            // map to the first or second board resource; any other id leaves the position empty
            // and no request is sent.
            if ("GG-45".equals(adInfo.getAdvId()) || "GG-58".equals(adInfo.getAdvId()) || "GG-60".equals(adInfo.getAdvId()))
                positionId = mContext.getString(R.string.tt_board_first);
            else if ("GG-57".equals(adInfo.getAdvId()) || "GG-59".equals(adInfo.getAdvId()) || "GG-61".equals(adInfo.getAdvId()))
                positionId = mContext.getString(R.string.tt_board_second);
        }

        if (!TextUtils.isEmpty(positionId)) {
            AdvertReporter.logRequestByDynamicCode(adInfo.getAdvId(), adInfo.getSdkId(), positionId, appId);

            // The result comes back through BoardTtAdCallback for this placeholder.
            TTAdHelper.loadBookAd(positionId, appId, new BoardTtAdCallback(this,adInfo));
        }
    }


    /**
     * Drains the click-reload queue oldest first, asking AdManager to load each entry by id and
     * type; the queue is empty afterwards.
     */
    final void doLoadClickedAds() {
        while (mNextLoadAds != null && !mNextLoadAds.isEmpty()) {
            PendingAdLoad load = mNextLoadAds.remove(0);
            AdManager.loadAdWithType(load.adId, load.type);
        }
    }

    /**
     * 上报各模块浏览事件
     */
    private void sendRecommendedViewAction(final String traceInfo, final String bookId, final String pageName, final String boardName) {
        //上报浏览事件
        RecReporter.getInstance().exposeModule(traceInfo, bookId, 101, pageName, boardName);
    }

    /**
     * 神策数据 点击推荐位事件
     */
    final void sendSensAction(BoardBookInfo boardBookInfo) {
        // Sends nothing while from is null or empty. Builds a shelf book from the row so the
        // tracker gets its name, id, author and status, and records the page and board for the
        // book before the click events.
        if (!TextUtils.isEmpty(from)) {
            ShelfBook book = new ShelfBook();
            book.setBookName(boardBookInfo.getName());
            book.setBookId(boardBookInfo.getBookId());
            book.setAuthorName(boardBookInfo.getAuthor());
            book.setStatus(boardBookInfo.getStatus());
            //放入页面信息
            RecReporter.getInstance().putPageInfo(book.getBookId(), page_nameEn, boardBookInfo.getBoardName());

            // The main board page sends the plate click and then the recommended-position click;
            // other pages send them the other way round and add from to the plate event.
            if (from.equals("boutique_page")) {
                try {

                    SensorsTracker.getInstance().trackShelfBookEvent(book, "boutiquePlateClick", new String[]{boardBookInfo.getBoardName(), boardBookInfo.getBoardType().toString()});
                    //上报推荐位点击数据
                    SensorsTracker.getInstance().trackRecommendedClick(book, "RecommendedPositonClick"
                            , boardBookInfo.getBoardName(), "" + boardBookInfo.getBoardId(), boardBookInfo.getBoardType().toString()
                            , page_nameEn);

                } catch (Exception e) {
                    // Tracking failures are printed and swallowed so they never reach the caller.
                    e.printStackTrace();
                }
            } else {
                try {


                    //上报推荐位点击数据
                    SensorsTracker.getInstance().trackRecommendedClick(book, "RecommendedPositonClick"
                            , boardBookInfo.getBoardName(), "" + boardBookInfo.getBoardId(), boardBookInfo.getBoardType().toString()
                            , page_nameEn);

                    SensorsTracker.getInstance().trackShelfBookEvent(book, "boutiqueSecondPagePlateClick", new String[]{boardBookInfo.getBoardName(), boardBookInfo.getBoardType().toString(), from});
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Draws the loaded image as a shelf-style cover; an empty URL or a missing or recycled bitmap
     * leaves the default cover in place.
     */
    private void setBookCover(ImageView view, String url, Bitmap cover) {
        if (!TextUtils.isEmpty(url) && cover != null && !cover.isRecycled())
            view.setImageBitmap(ShelfCoverBitmaps.createBookCover(url, cover));
    }

    /**
     * After a pause, resumes the carousels and replays ad loads queued by clicks; after a stop, it
     * also reloads every ad held in adZTMap with its recorded type.
     */
    public void onResume() {

        if (isPaused) {
            isPaused = false;
            if (mCarouselViews != null) {
                for (BoardCarouselBannerView v : mCarouselViews)
                    v.resume();
            }
            doLoadClickedAds();
        }

        if (isStop) {
            isStop = false;
            if (adZTMap != null) {
                for (String advId : adZTMap.keySet()) {
                    AdManager.loadAdWithType(advId, adZTMap.get(advId).getId());
                }

            }
        }

    }


    /**
     * Pauses the carousels and removes everything posted to mHandler, which drops the delayed
     * click reload and any scheduled ad rotation; onResume drains the click queue itself.
     */
    public void onPause() {
        isPaused = true;
        if (mCarouselViews != null) {
            for (BoardCarouselBannerView v : mCarouselViews)
                v.pause();
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A stop raises isStop unless adurltype was 0; either way adurltype returns to -1.
     */
    public void onStop() {
        if (adurltype != 0) {
            isStop = true;
        }
        adurltype = -1;
    }

    /**
     * Footer row. Its state is changed in place by the footer methods, and info names the board
     * that the next page belongs to.
     */
    private static class LoadMoreState {
        private int state;
        private BoardInfo info;

        public LoadMoreState(int state, BoardInfo info) {
            this.state = state;
            this.info = info;
        }

        public BoardInfo getInfo() {
            return info;
        }

        public void update(int state, BoardInfo info) {
            this.state = state;
            this.info = info;
        }
    }

    /**
     * Queued ad reload. Equality compares the ad id only, so a second click on the same ad while
     * it is queued adds nothing, even with another type.
     */
    private class PendingAdLoad {
        int type;
        String adId;

        PendingAdLoad(String adId, int type) {
            this.type = type;
            this.adId = adId;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof PendingAdLoad) {
                return TextUtils.equals(adId, ((PendingAdLoad) o).adId);
            }
            // Objects that are not queue entries fall back to identity equality.
            return super.equals(o);
        }
    }

    /**
     * Wraps the image tag list so it becomes a single row with its own view type.
     */
    private class ImageTagData {
        private List<BoardTagInfo> tags;

        public ImageTagData(List<BoardTagInfo> tags) {
            this.tags = tags;
        }

        public List<BoardTagInfo> getTags() {
            return tags;
        }
    }

    /**
     * Holds the board and its label lines so the hot-label section binds as one row.
     */
    private class HotLabelData {
        private BoardInfo info;
        private List<BoardHotLabelInfo> labels;

        HotLabelData(BoardInfo info,List<BoardHotLabelInfo> labels){
            this.info = info;
            this.labels = labels;
        }

        public List<BoardHotLabelInfo> getLabels() {
            return labels;
        }

        public BoardInfo getInfo() {
            return info;
        }
    }

    /**
     * Holds the board and the day's hot list so they bind as one row.
     */
    private class BigHotData{
        private final BoardInfo info;
        private List<BoardBigHotInfo> list;

        BigHotData(BoardInfo info, List<BoardBigHotInfo> list){
            this.info = info;
            this.list = list;
        }

        public BoardInfo getInfo() {
            return info;
        }

        public List<BoardBigHotInfo> getList() {
            return list;
        }
    }

    /**
     * Holds a scroll board's books so the whole strip is one row.
     */
    private class ScrollBooksData {
        private List<BoardBookInfo> books;

        ScrollBooksData(List<BoardBookInfo> books) {
            this.books = books;
        }

        public List<BoardBookInfo> getBooks() {
            return books;
        }
    }

    /**
     * Holds the wrapped banner list built by addCarouselBanners.
     */
    private class CarouselData {
        List<BoardBannerInfo> banners;

        CarouselData(List<BoardBannerInfo> banners) {
            this.banners = banners;
        }

        public List<BoardBannerInfo> getBanners() {
            return banners;
        }
    }

    /**
     * Holds one three-plus-three board with its books; its holder shows at most three covers.
     */
    private class ThreePlusThreeData {
        private BoardInfo info;
        private List<BoardBookInfo> books;

        ThreePlusThreeData(BoardInfo info, List<BoardBookInfo> books) {
            this.info = info;
            this.books = books;
        }

        public BoardInfo getInfo() {
            return info;
        }

        public List<BoardBookInfo> getBooks() {
            return books;
        }
    }

    /** The close, click and show events of a board ad view. */
    public interface AdActionListener {
        void onClose();

        void onClick();

        void onShow();
    }

    /**
     * Given to each bound ad view. It ties exposure reporting to mExposuredAdvId and shows the
     * close control unless the ad's SDK id starts with TT_SDK.
     */
    public class AdStateListenerImpl implements BoardAdView.AdStateListener {
        private AdvertData advertData;
        private AdCloseGroup closeGroup;

        public AdStateListenerImpl(AdCloseGroup closeGroup, AdvertData advertData) {
            this.closeGroup = closeGroup;
            this.advertData = advertData;
        }

        @Override
        public boolean isReported(String id) {
            // An empty id counts as already reported, so no exposure is sent for it.
            if (!TextUtils.isEmpty(id)) {
                if (closeGroup != null && advertData != null) {
                    if (!advertData.getSdkId().startsWith("TT_SDK")) {
                        closeGroup.setCloseIsShow(true);
                    } else
                        closeGroup.setCloseIsShow(false);
                }
                // The check also updates the close control, so its visibility is set even when the
                // ad was reported earlier.
                return mExposuredAdvId.contains(id);
            } else
                return true;

        }

        @Override
        public void markReported(String id) {
            if (!TextUtils.isEmpty(id)) {
                // The recorded id stops later binds from reporting again until onEventMainThread
                // removes it.
                mExposuredAdvId.add(id);
                if (closeGroup != null && advertData != null) {
                    if (!advertData.getSdkId().startsWith("TT_SDK")) {
                        closeGroup.setCloseIsShow(true);
                    } else
                        closeGroup.setCloseIsShow(false);
                }
            }
        }

        @Override
        public void onReset() {
            // A reset always hides the close control.
            if (closeGroup != null)
                closeGroup.setCloseIsShow(false);
        }

        @Override
        public void recordAdvert(AdvertData domestic_native) {
            //进行轮播
            if (domestic_native != null && domestic_native.getCarouselTime() > 0) {
                // Rotation: a carousel time of 30 posts a refresh task 30 × 1000 = 30 000 ms later
                // on mHandler, which onPause cancels.
                mHandler.postDelayed(new CarouselRefreshTask(this, domestic_native), domestic_native.getCarouselTime() * 1000);
            }
        }
    }

    /**
     * Resumes like onResume when paused, then reloads the given ad id with type -1.
     */
    public void onRefresh(String adId) {
        if (isPaused) {
            isPaused = false;
            if (mCarouselViews != null)
                for (BoardCarouselBannerView v : mCarouselViews)
                    v.resume();
            doLoadClickedAds();
        }

        AdManager.loadAdWithType(adId, -1);

    }


    /**
     * 收到广告数据后，加载或刷新对应的版位广告，不可见时移除
     */
    public void onEventMainThread(AdvertData adinfo) {
        // Accepts only ads with a position id matching this channel and a placeholder already in
        // mBoardAds; anything else is ignored.
        if (adinfo != null && !mBoardAds.isEmpty() && !TextUtils.isEmpty(adinfo.getAdvId()) && UrlRouter.matchesChannel(mChannel, adinfo.getAdvId())) {
            BoardAdInfo adInfo = null;
            if (mBoardAds.containsKey(adinfo.getAdvId()))
                adInfo = mBoardAds.get(adinfo.getAdvId());

            if (adInfo != null) {
                // A visible ad updates the placeholder's ids and source data; a hidden one removes
                // the placeholder's row when it is on screen.
                if (adinfo.isVisiable()) {
                    adInfo.setId(adinfo.getId());
                    adInfo.setAdId(adinfo.getAdId());
                    adInfo.setOriginal(adinfo);
                    // SDK ads are only routed to a loader here, chosen by the SDK id prefix; the
                    // row is filled later by that loader's callback. Prefixes matching none of the
                    // four branches load nothing.
                    if (adinfo.getAdType() == AdvertData.AD_TYPE_SDK) {
                        if (adinfo.getSdkId().startsWith("TT_API")) {
                            loadTTApiAd(adInfo);
                        } else if (adinfo.getSdkId().startsWith("TT_SDK")) {
                            // The stored SDK id is cut to the bare prefix, which loadTTSdkAd and
                            // later code compare directly.
                            adInfo.setSdkId("TT_SDK");
                            loadTTSdkAd(adInfo, "TT_SDK");
                        } else if (adinfo.getSdkId().startsWith("TT_FEED")) {
                            adInfo.setSdkId("TT_FEED");
                            loadTTSdkAd(adInfo, "TT_FEED");
                        } else if (adinfo.getSdkId().startsWith("ADX_SDK")) {
                            loadAdx(adInfo, adinfo);
                        }
                    } else {
                        // These three position ids make sure adZTMap exists, which addNewZTAd and
                        // onResume then consult.
                        if (adinfo.getAdvId().equals("GG-69") || adinfo.getAdvId().equals("GG-70")
                                || adinfo.getAdvId().equals("GG-71")) {
                            if (adZTMap == null)
                                adZTMap = new HashMap<>();
                        }
                        adInfo.setAdInfo(adinfo);
                        // Removing the id lets the new content's exposure be reported again.
                        mExposuredAdvId.remove(adInfo.getAdvId());
                        // The row is found with indexOf, so it relies on BoardAdInfo equality; its
                        // fields are then copied over and only that row is redrawn.
                        int position = mDatas.indexOf(adInfo);
                        if (position != -1) {
                            BoardAdInfo tmp = (BoardAdInfo) mDatas.get(position);
                            tmp.setAdInfo(adInfo.getAdInfo());
                            tmp.setAdId(adInfo.getAdId());
                            tmp.setId(adInfo.getId());
                            notifyItemChanged(position);
                        }
                    }

                } else {
                    // A hidden ad loses its row but keeps its entry in mBoardAds.
                    int position = mDatas.indexOf(adInfo);
                    if (position != -1) {
                        mDatas.remove(position);
                        notifyItemRemoved(position);
                    }
                }
            }
        }
    }

    /**
     * Holder for an ad placeholder row; it also serves as the listener for close, click and show
     * events of its ad view.
     */
    class AdViewHolder extends RecyclerView.ViewHolder implements AdHolderListener {
        final BoardAdapter adapter = BoardAdapter.this;

        AdvertData advertData;
        BoardAdView adView;
        AdCloseGroup closeGroup;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = (BoardAdView) itemView.findViewById(R.id.item_board_ad_view);
            closeGroup = (AdCloseGroup) itemView.findViewById(R.id.ad_close_group);

        }

        /**
         * Binds the placeholder to the ad view with a fresh state listener and close callback.
         * Click handling is wired only once ad content has arrived; a placeholder without it has
         * its click listener cleared, so a recycled view doesn't keep an older ad's click.
         */
        public void bind(BoardAdInfo info) {
            if (info != null) {
                closeGroup.setData(info.getOriginal());
                closeGroup.setAdvId(info.getAdvId());
            }
            //绑定广告信息

            adView.bindAd(info, new AdStateListenerImpl(closeGroup, info.getOriginal()), new AdCloseCallback(this,info));
            //绑定广告点击事件
            if (info != null) {
                if (info.getAdInfo() != null) {
                    advertData = info.getOriginal();
                    boardAdUtils.bindClickListener(itemView, info, new BoardAdClickCallback(this,info));
                } else {
                    itemView.setOnClickListener(null);
                }
            }

        }

        /**
         * Queues an ad reload after a click unless one for the same id is already waiting, and
         * schedules the drain two seconds later; a duplicate schedules nothing.
         */
        final void addPendingLoad(String advId, int adType) {
            if (mNextLoadAds == null)
                mNextLoadAds = new ArrayList<>();
            PendingAdLoad pl = new PendingAdLoad(advId, adType);
            if (!mNextLoadAds.contains(pl)) {
                mNextLoadAds.add(pl);
                if (mHandler != null)
                    mHandler.postDelayed(loadAfterClicked, 2000L);
            }
        }

        /**
         * Reports only when the hosting context implements EarnPageCallback and its page source is
         * 0x100; every other source reports nothing.
         */
        void reportEarnClick(String advId) {
            if (mContext instanceof EarnPageCallback) {
                int pageSource = ((EarnPageCallback) mContext).getPageSource();
                int taskId = ((EarnPageCallback) mContext).getTaskId();
                switch (pageSource) {
                    case 0x100:
                        StatReporter.reportEarnEvent(taskId, 0, 9, advId);
                        break;
                }
            }
        }

        @Override
        public void onClose() {
            // Closing the ad opens the VIP center with the ad's position id, or an empty id when
            // no ad content has been bound to this holder.
            ReaderNavigator.openVipCenterFromAd(mContext, advertData == null ? "" : advertData.getAdvId(), advertData);
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onShow() {

        }
    }

    /**
     * Horizontal strip of book cells, rebuilt on each bind from a scroll board's book list.
     */
    class ScrollBooksHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;

        private int itemWidth;
        private int itemHeight;
        private int leftMargin;
        private int rightMargin;
        private int gap;
        LinearLayout container;

        public ScrollBooksHolder(View itemView) {
            super(itemView);
            int horizontalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            // Cover width fits four covers and three gaps across the screen. At 1080 px with a 40
            // px padding resource, gap = 33 and width = (1080 − 99 − 80) / 4 = 225, with a height
            // of 337.
            itemWidth = (mScreenWidth - (int) (0.031d * mScreenWidth) * 3 - horizontalPadding * 2) / 4;

            itemHeight = (int) (itemWidth * 1.5d);
            leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.board_right);
            // Spacing on each side of a strip cell: 1080 × 0.019 / 2 gives 10 px.
            gap = (int) (mScreenWidth * 0.019d / 2d);
            container = (LinearLayout) itemView.findViewById(R.id.scroll_books_view);
            CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) itemView;
            (scrollView).setSwipeRefreshEnabledLock(swipeRefreshEnabledLock);
        }

        /**
         * Rebuilds the strip from scratch on each bind, inflating one cell per book; only the
         * first and last cells get the outer margins.
         */
        void bind(List<BoardBookInfo> books) {
            ((CustomHorizontalScrollView) itemView).setSwipeRefreshEnabledLock(swipeRefreshEnabledLock);
            container.removeAllViews();
            if (books != null && !books.isEmpty()) {
                for (int i = 0, count = books.size(); i < count; i++) {
                    final BoardBookInfo info = books.get(i);
                    View rootView = mInflater.inflate(R.layout.item_search_recommend_layout, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = i == 0 ? leftMargin : gap;
                    params.rightMargin = i == (count - 1) ? rightMargin : gap;
                    container.addView(rootView, params);
                    rootView.setBackgroundResource(R.drawable.selector_board_bg);
                    bindBook(rootView, info);
                }
            }
            // Only the first strip bound after doCompleted jumps back to its start; strips bound
            // later keep their scroll offset.
            if (isNewDataSource) {
                isNewDataSource = false;
                ((CustomHorizontalScrollView) itemView).scrollTo(0, 0);
            }
        }

        private void bindBook(View root, final BoardBookInfo info) {
            // Every bind reports a view of the book, so each rebind reports it again.
            sendRecommendedViewAction(info.getTraceInfo(), info.getBookId(), page_nameEn, info.getBoardName());
            ImageView cover = (ImageView) root.findViewById(R.id.item_search_recommend_iv);
            TextView name = (TextView) root.findViewById(R.id.item_search_recommend_tv);
            TextView popularity = (TextView) root.findViewById(R.id.item_search_author_tv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cover.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            cover.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) name.getLayoutParams();
            params.width = itemWidth;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            name.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) popularity.getLayoutParams();
            params.width = itemWidth;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            popularity.setLayoutParams(params);

            // Cells without a book id are blanked: no cover, no name, popularity hidden and no
            // click.
            if (!TextUtils.isEmpty(info.getBookId())) {
                // A cached cover is shown at once; otherwise the view is tagged with the URL it
                // now expects and shows the default cover until Glide delivers the image.
                Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(info.getCover());
                if (bitmap != null && !bitmap.isRecycled()) {
                    cover.setImageBitmap(bitmap);
                } else {
                    cover.setTag(info.getCover());
                    cover.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                    if (!TextUtils.isEmpty(info.getCover())) {
                        ImageLoader.with(cover).into(info.getCover(),
                                new GlideSimpleTarget<Bitmap>(cover, info.getCover()) {
                                    @Override
                                    public void onGlideResourceReady(
                                            ImageView mImageView, String url, Bitmap mResource,
                                            Transition<? super Bitmap> transition) {
                                        setBookCover(mImageView, url, mResource);
                                    }
                                });
                    }
                }
                name.setText(info.getName());
                popularity.setVisibility(View.VISIBLE);
                // Popularity with a decimal point is shown with the ten-thousands unit, plain
                // numbers without it.
                popularity.setText(info.getPopularity().contains(".") ? info.getPopularity() + "万人气值" : info.getPopularity() + "人气值");
                root.setOnClickListener(new BoardListBookClickListener(this, info));
            } else {
                cover.setImageBitmap(null);
                name.setText("");
                popularity.setVisibility(View.GONE);
                root.setOnClickListener(null);
            }
        }
    }

    /**
     * Banner row that lays out either a half-width small banner or a full-width one, chosen by the
     * banner's show type.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private FrameLayout container;
        private BoardImageView imageView;
        private int margin;

        public BannerHolder(View itemView) {
            super(itemView);
            imageView = (BoardImageView) itemView.findViewById(R.id.item_board_banner_iv);
            container = (FrameLayout) itemView.findViewById(R.id.frame_container);
            margin = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
        }

        public void bind(final BoardBannerInfo banner) {
            String eventCode;
            String code;
            String label;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            if (flp == null) {
                flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int width = 0, height = 0;
            // Small banners sit two per row at 42% of the screen width each, 453 × 181 at 1080 px.
            // Even positions take the outer margin on the left and odd ones on the right, and rows
            // after the first get a 6 dp top gap.
            if (banner.getShowType() == BoardType.SMALL_BANNER) {
                itemView.setBackgroundColor(Color.TRANSPARENT);
                width = (int) (mScreenWidth * 0.42d);
                height = (int) (width * 0.4d);
                itemView.setPadding(0, 0, 0, 0);

                if (banner.getPosition() % 2 == 0) {
                    flp.leftMargin = margin;
                    flp.rightMargin = NetworkUtils.dpToPx(6);
                } else {
                    flp.leftMargin = NetworkUtils.dpToPx(6);
                    flp.rightMargin = margin;
                }

                if (banner.getPosition() >= 2) {
                    flp.topMargin = NetworkUtils.dpToPx(6);
                } else {
                    flp.topMargin = 0;
                }

                eventCode = "2030";
                code = "2031";

                // Labels and extra padding exist for positions 0 to 3 only; later small banners
                // get an empty label and keep the container padding the view already had.
                switch (banner.getPosition()) {
                    case 0:
                        container.setPadding(0, NetworkUtils.dpToPx(13), 0, 0);
                        label = "banner1";
                        break;
                    case 1:
                        container.setPadding(0, NetworkUtils.dpToPx(13), 0, 0);
                        label = "banner2";
                        break;
                    case 2:
                        container.setPadding(0, 0, 0, NetworkUtils.dpToPx(16));
                        label = "banner3";
                        break;
                    case 3:
                        container.setPadding(0, 0, 0, NetworkUtils.dpToPx(16));
                        label = "banner4";
                        break;
                    default:
                        label = "";

                }

            } else {
                // Any other banner spans the width minus both margins with a 0.36 height ratio:
                // 1080 px with a 40 px margin gives 1000 × 360.
                itemView.setPadding(margin, margin, margin, margin);
                itemView.setBackgroundColor(Color.WHITE);
                width = mScreenWidth - margin * 2;
                height = (int) (width * 0.36d);
                label = banner.getName();
                code = "2029";
                eventCode = "2028";
            }
            // A detail event is recorded on every bind, so recycled banners report again.
            StatisticsManager.getInstance().recordEventDetail("" + banner.getId(), code, "", label);
            flp.width = width;
            flp.height = height;
            imageView.setLayoutParams(flp);
            imageView.setTag(banner.getImageUrl());
            imageView.setImageDefault(banner.getShowType() == BoardType.BIG_BANNER);
            ImageLoader.with(imageView).into(banner.getImageUrl(), new GlideSimpleTarget<Bitmap>(imageView, banner.getImageUrl()) {
                @Override
                public void onGlideResourceReady(ImageView mImageView, String url, Bitmap mResource, Transition<? super Bitmap> transition) {
                    if (!TextUtils.isEmpty(url) && mResource != null && !mResource.isRecycled()) {
                        // Only small banners get rounded corners.
                        if (banner.getShowType() == BoardType.SMALL_BANNER) {
                            mResource = ShelfCoverBitmaps.roundCorners(mResource, 8, 8);
                        }
                        mImageView.setImageBitmap(mResource);
                    }
                }
            });
            itemView.setOnClickListener(new BoardBannerClickListener(this, banner, eventCode, label));
        }
    }

    /**
     * Holder for a carousel view built in code by onCreateViewHolder.
     */
    private class CarouselHolder extends RecyclerView.ViewHolder {
        BoardCarouselBannerView carouselView;

        public CarouselHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(com.cysanor.mt.R.color.white);
            this.carouselView = (BoardCarouselBannerView) itemView;
        }

        void bindData(List<BoardBannerInfo> data) {
            // A failed exposure report, such as one on an empty list, is caught so the carousel
            // still receives its data.
            try {
                //推荐位曝光事件神策统计

                SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", data.get(0).getBoardIds() + "", data.get(0).getBoardName()
                        , new String[]{"CAROUSEL_BANNER", page_nameEn});
            } catch (Exception e) {
                e.printStackTrace();
            }
            carouselView.setData(data, mChannel, page_name);
        }
    }

    /**
     * Holder for a special topic row: name, optional description and a wide image.
     */
    class SpecialHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private TextView nameView, desView;
        private BoardImageView imageView;
        private View contentView;

        public SpecialHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.item_board_special_content_view);
            nameView = (TextView) itemView.findViewById(R.id.item_board_special_name_view);
            desView = (TextView) itemView.findViewById(R.id.item_board_special_des_view);
            imageView = (BoardImageView) itemView.findViewById(R.id.item_board_special_img_view);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Image height is 36% of the screen width, 388 px at 1080 px.
            lp.height = (int) (mScreenWidth * 0.36d);
            imageView.setLayoutParams(lp);
        }

        public void bind(BoardSpecialInfo info) {
            //推荐位曝光事件神策统计
            SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", info.getId() + "", info.getName(), new String[]{"SPECIAL", page_nameEn});

            nameView.setText(info.getName());
            FontUtils.applyBoldFont(nameView);
            // An empty description is hidden so it takes no space.
            if (TextUtils.isEmpty(info.getDescribe())) {
                desView.setVisibility(View.GONE);
                desView.setText("");
            } else {
                desView.setText(info.getDescribe());
                desView.setVisibility(View.VISIBLE);
            }

            imageView.setTag(info.getImage());
            if (!TextUtils.isEmpty(info.getImage())) {
                imageView.setImageDefault(true);
                ImageLoader.with(imageView).into(info.getImage(), new GlideSimpleTarget<Bitmap>(imageView, info.getImage()) {
                    @Override
                    public void onGlideResourceReady(ImageView mImageView, String url, Bitmap mResource, Transition<? super Bitmap> transition) {
                        if (!TextUtils.isEmpty(url) && mResource != null && !mResource.isRecycled()) {
                            mImageView.setImageBitmap(mResource);
                        }
                    }
                });
            } else
                imageView.setImageDefault(true);
            contentView.setOnClickListener(new BoardSpecialClickListener(this, info));
            StatisticsManager.getInstance().recordEventDetail("" + info.getId(), "2033", "", info.getName());
        }
    }


    /**
     * Holder whose whole item view is the image tag view.
     */
    private class ImageTagHolder extends RecyclerView.ViewHolder {
        private ImageTagView tagView;

        public ImageTagHolder(View itemView) {
            super(itemView);
            tagView = (ImageTagView) itemView;
        }

        public void bind(ImageTagData data) {
            // Tracking reads the first tag, so an empty list would throw; the catch lets the tags
            // still be set.
            try {
                //推荐位曝光事件神策统计
                SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", data.getTags().get(0).getBoardId() + "", data.getTags().get(0).getBoardName(), new String[]{"IMAGE_TAG", page_nameEn});
            } catch (Exception e) {
                e.printStackTrace();
            }
            tagView.setPageName(page_nameEn);
            tagView.setTags(data.getTags());
        }
    }

    /**
     * Footer holder that shows the paging state of the trailing LoadMoreState.
     */
    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        private TextView loadMoreView;
        private TextView noMoreView;
        private ProgressBar progressBar;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            loadMoreView = (TextView) itemView.findViewById(R.id.item_load_more_view);
            noMoreView = (TextView) itemView.findViewById(R.id.item_load_no_more_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_load_more_pg);
        }

        /**
         * Both texts start hidden and each state then shows only its own; a hidden footer hides
         * the whole item.
         */
        void bind(LoadMoreState data) {
            loadMoreView.setVisibility(View.GONE);
            noMoreView.setVisibility(View.GONE);
            FontUtils.applyBoldFont(noMoreView);
            if (data.state == STATE_HIDE) {
                itemView.setVisibility(View.GONE);
            } else if (data.state == STATE_FIAL) {
                itemView.setVisibility(View.VISIBLE);
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.setText(R.string.txt_load_fail);
                progressBar.setVisibility(View.GONE);
            } else if (data.state == STATE_NO_MORE) {
                itemView.setVisibility(View.VISIBLE);
                noMoreView.setVisibility(View.VISIBLE);
                noMoreView.setText(R.string.txt_no_more);
                progressBar.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.setText(R.string.txt_loading);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Title row for a board, with an optional action link on the right.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private int leftPadding;
        private View iconView;
        private TextView titleView;
        private TextView actionView;

        public TitleHolder(View itemView) {
            super(itemView);
            leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            iconView = itemView.findViewById(R.id.item_board_title_icon_view);
            titleView = (TextView) itemView.findViewById(R.id.item_board_title_view);
            actionView = (TextView) itemView.findViewById(R.id.item_board_title_action_view);
        }

        /**
         * Exposure is tracked only for named boards with a non-zero id that are not image-tag or
         * carousel boards, so the empty spacer title never reports.
         */
        public void bind(BoardInfo info) {
            //推荐位曝光事件神策统计
            if (info.getId() != 0 && !TextUtils.isEmpty(info.getName())
                    && info.getType() != BoardType.IMAGE_TAG
                    && info.getType() != BoardType.CAROUSEL_BANNER) {
                WebViewLog.debug(TAG, info.getName());

                SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", info.getId() + "", info.getName(), new String[]{info.getType().toString(), page_nameEn});
            }
            FontUtils.applyBoldFont(titleView);
            // The shared spacer title shows nothing but a 1 px top padding on a transparent
            // background.
            if (info == mEmptyTitle) {
                iconView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                actionView.setVisibility(View.GONE);
                itemView.setPadding(0, 1, 0, 0);
                itemView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.gray_fb));
                itemView.setPadding(leftPadding, 0, leftPadding, 0);
                iconView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(info.getName());
                actionView.setTextColor(Color.parseColor("#5C6773"));
                if (!TextUtils.isEmpty(info.getActionName())) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(info.getActionName());
                    // Text-tag and exchange boards get the refresh icon on their action, every
                    // other board the more icon.
                    if (info.getType() == BoardType.TXT_TAG || info.getType() == BoardType.EXCHANGE_BOOK) {
                        Drawable d = mContext.getResources().getDrawable(R.drawable.icon_board_refresh2);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        actionView.setCompoundDrawables(null, null, d, null);
                    } else {
                        Drawable d = mContext.getResources().getDrawable(R.drawable.icon_board_more);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        actionView.setCompoundDrawables(null, null, d, null);
                    }
                    // The grid-recommend event is recorded whenever either flag is still false;
                    // each bind sets the flag for its own board type, and doCompleted clears both.
                    if (info.getType() == BoardType.GRID_BOOK || info.getType() == BoardType.GUESS_U_LIKE) {
                        if (!haveReportTYPE_GRID_RECOMMEND || !haveReportTYPE_GUESS_U_LIKE) {
                            StatisticsManager.getInstance().recordEventDetail("", "2529", "1-1", "");
                            if (info.getType() == BoardType.GRID_BOOK) {
                                haveReportTYPE_GRID_RECOMMEND = true;
                            } else if (info.getType() == BoardType.GUESS_U_LIKE) {
                                haveReportTYPE_GUESS_U_LIKE = true;
                            }
                        }
                    }
                    actionView.setOnClickListener(new BoardTabClickListener(this, info));
                } else {
                    actionView.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface BoardInfoListener {
        void onRefresh(BoardInfo data);
    }

    public interface AdHolderListener {
        void onClose();

        void onClick();

        void onShow();
    }

    /**
     * List row for one book: cover, title, author, word count, type, summary and rating.
     */
    class ListBookHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        ImageView coverView;
        TextView titleView, authorView, wordsView, typeView, summaryView;
        TextView readCountView;
        LinearLayout topLayout;
        RelativeLayout bottomLayout;
        LinearLayout wordsLayout;

        LinearLayout searchLayout;

        public ListBookHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.drawable.selector_board_bg);
            coverView = (ImageView) itemView.findViewById(R.id.search_result_cover_view);
            titleView = (TextView) itemView.findViewById(R.id.search_result_title_view);
            authorView = (TextView) itemView.findViewById(R.id.search_result_author_view);
            wordsView = (TextView) itemView.findViewById(R.id.search_result_words_view);
            typeView = (TextView) itemView.findViewById(R.id.search_result_type_view);
            summaryView = (TextView) itemView.findViewById(R.id.search_result_summary_view);
            readCountView = (TextView) itemView.findViewById(R.id.search_result_read_count_view);

            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top_layout);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_buttom_layout);
            wordsLayout = (LinearLayout) itemView.findViewById(R.id.search_result_words_layout);
            searchLayout = (LinearLayout) itemView.findViewById(R.id.ll_search);
            int horizontalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomLayout.setLayoutParams(llp);
            int gap = (int) (0.031d * mScreenWidth);
            // The cover uses the same quarter-width formula as the grid, and the item height is
            // the cover plus 1.5 gaps: 337 + 49 = 386 px at 1080 px with a 40 px padding.
            int width = (mScreenWidth - gap * 3 - horizontalPadding * 2) / 4;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 1.5d);
            coverView.setLayoutParams(params);

            GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (width * 1.5d) + (int) (gap * 1.5d));
            itemView.setLayoutParams(lp);
        }

        void bind(BoardBookInfo info) {
            sendRecommendedViewAction(info.getTraceInfo(), info.getBookId(), page_nameEn, info.getBoardName());
            Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(info.getCover());
            if (bitmap != null && !bitmap.isRecycled()) {
                coverView.setImageBitmap(bitmap);
            } else {
                coverView.setTag(info.getCover());
                coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                if (!TextUtils.isEmpty(info.getCover())) {
                    ImageLoader.with(coverView).into(info.getCover(),
                            new GlideSimpleTarget<Bitmap>(coverView, info.getCover()) {
                                @Override
                                public void onGlideResourceReady(
                                        ImageView mImageView, String url, Bitmap mResource,
                                        Transition<? super Bitmap> transition) {
                                    setBookCover(mImageView, url, mResource);
                                }
                            });
                }
            }
            titleView.setText(info.getName());
            authorView.setText(info.getAuthor());
            wordsView.setText(info.getWords());
            wordsView.setBackgroundDrawable(UrlRouter.createDefaultBackground());
            typeView.setText(info.getType());
            typeView.setTextColor(info.getTypeColor());
            typeView.setBackgroundDrawable(UrlRouter.createStrokeBackground(GlobalApp.getInstance().getResources().getColor(R.color.item_stroke_back)));
            summaryView.setText(info.getSummary());
            itemView.setOnClickListener(new BoardBookItemClickListener(this, info));
            // A non-empty grade must parse as a float; an empty one clears the rating text.
            if (!TextUtils.isEmpty(info.getGrade()))
                FontUtils.setRating(Float.valueOf(info.getGrade()).floatValue(), readCountView);
            else
                readCountView.setText("");
        }
    }

    /**
     * One cell of a four-column book grid; its left padding depends on which column the book's
     * position falls in.
     */
    class GridBookHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private int topPadding;
        private int leftPadding;
        private int pad1, pad2, pad3;
        private ImageView coverView;
        private TextView titleView, authorView;

        public GridBookHolder(View itemView) {
            super(itemView);

            itemView.setBackgroundResource(R.color.gray_fb);
            topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_book_top);
            leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            // Column paddings for 1080 px with a 40 px padding: gap 33, width 225, pad1 = 45 − 16
            // = 29, pad2 = 16, pad3 = 270 − 225 − 40 = 5. In 270 px cells this puts covers at 40,
            // 299, 556 and 815, leaving 40 px at the right edge.
            int gap = (int) (mScreenWidth * 0.031d);
            int width = (mScreenWidth - gap * 3 - leftPadding * 2) / 4;
            int temp = (mScreenWidth / 4) - width;
            int gapHalf = gap / 2;
            pad1 = temp - gapHalf;
            pad2 = gapHalf;

            pad3 = (mScreenWidth / 4) - width - leftPadding;

            coverView = (ImageView) itemView.findViewById(R.id.item_search_recommend_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_search_recommend_tv);
            authorView = (TextView) itemView.findViewById(R.id.item_search_author_tv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverView.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 1.5d);
            coverView.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            params.width = width;
            titleView.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) authorView.getLayoutParams();
            params.width = width;
            authorView.setLayoutParams(params);
        }

        void bind(BoardBookInfo info) {
            sendRecommendedViewAction(info.getTraceInfo(), info.getBookId(), page_nameEn, info.getBoardName());
            // Only the first row, positions 0 to 3, gets top padding; every cell gets the same
            // value as bottom padding, and position % 4 chooses the column padding.
            int topPad = info.getPosition() < 4 ? topPadding : 0;
            int leftPad = 0;
            if (info.getPosition() % 4 == 0)
                leftPad = leftPadding;
            else if (info.getPosition() % 4 == 3)
                leftPad = pad3;
            else if (info.getPosition() % 4 == 1)
                leftPad = pad1;
            else if (info.getPosition() % 4 == 2)
                leftPad = pad2;
            itemView.setPadding(leftPad, topPad, 0, topPadding);
            // Cells without a book id are the grid fillers: blank, author hidden and not
            // clickable.
            if (!TextUtils.isEmpty(info.getBookId())) {
                Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(info.getCover());
                if (bitmap != null && !bitmap.isRecycled()) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setTag(info.getCover());
                    coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                    if (!TextUtils.isEmpty(info.getCover())) {
                        ImageLoader.with(coverView).into(info.getCover(),
                                new GlideSimpleTarget<Bitmap>(coverView, info.getCover()) {
                                    @Override
                                    public void onGlideResourceReady(
                                            ImageView mImageView, String url, Bitmap mResource,
                                            Transition<? super Bitmap> transition) {
                                        setBookCover(mImageView, url, mResource);
                                    }
                                });
                    }
                }
                titleView.setText(info.getName());
                authorView.setVisibility(View.VISIBLE);
                authorView.setText(info.getPopularity().contains(".") ? info.getPopularity() + "万人气值" : info.getPopularity() + "人气值");
                itemView.setOnClickListener(new BoardGuessBookClickListener(this, info));
            } else {
                coverView.setImageBitmap(null);
                titleView.setText("");
                authorView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Two-column cell of an exchange board, placed by the position that exchangeBooks or the
     * staging code gave it.
     */
    class ExchangeBookHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private int topPadding;
        private int leftPadding;
        private int rightPadding;
        private int innerPadding;
        private ImageView coverView;
        private TextView titleView, authorView, wordsView, typeView;

        public ExchangeBookHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_title_tv);
            authorView = (TextView) itemView.findViewById(R.id.item_author_tv);
            wordsView = (TextView) itemView.findViewById(R.id.search_result_words_view);
            typeView = (TextView) itemView.findViewById(R.id.search_result_type_view);
            coverView = (ImageView) itemView.findViewById(R.id.item_cover_iv);
            itemView.setBackgroundResource(R.color.gray_fb);
            topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_book_top);
            leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            rightPadding = leftPadding;
            // Inner padding is half of 8.3% of the screen, 44 px at 1080 px; the cover is 16.67%
            // wide at a 1.5 ratio, 180 × 270.
            innerPadding = (int) (mScreenWidth * 0.083d) / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            params.width = (int) (mScreenWidth * 0.1667d);
            params.height = (int) (params.width * 1.5d);
            coverView.setLayoutParams(params);

        }

        void bind(BoardBookInfo info) {
            sendRecommendedViewAction(info.getTraceInfo(), info.getBookId(), page_nameEn, info.getBoardName());
            // Positions 0 and 1 form the first row and get top padding; even positions take the
            // outer padding on the left, odd ones on the right.
            int topPad = info.getPosition() < 2 ? topPadding : 0;
            int leftPad = innerPadding, rightPad = innerPadding;
            if (info.getPosition() % 2 == 0) {
                leftPad = leftPadding;
                rightPad = innerPadding;
            } else if (info.getPosition() % 2 == 1) {
                leftPad = innerPadding;
                rightPad = rightPadding;
            }
            itemView.setPadding(leftPad, topPad, rightPad, topPadding);
            // Blank exchange books from exchangeBooks hide every text and drop the click.
            if (!TextUtils.isEmpty(info.getBookId())) {
                Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(info.getCover());
                if (bitmap != null && !bitmap.isRecycled()) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setTag(info.getCover());
                    coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                    if (!TextUtils.isEmpty(info.getCover())) {
                        ImageLoader.with(coverView).into(info.getCover(),
                                new GlideSimpleTarget<Bitmap>(coverView, info.getCover()) {
                                    @Override
                                    public void onGlideResourceReady(
                                            ImageView mImageView, String url, Bitmap mResource,
                                            Transition<? super Bitmap> transition) {
                                        setBookCover(mImageView, url, mResource);
                                    }
                                });
                    }
                }
                titleView.setText(info.getName());
                authorView.setVisibility(View.VISIBLE);
                authorView.setText(info.getAuthor());
                wordsView.setVisibility(View.VISIBLE);
                wordsView.setText(info.getWords());
                wordsView.setBackgroundDrawable(UrlRouter.createDefaultBackground());
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(info.getType());
                typeView.setTextColor(info.getTypeColor());
                typeView.setBackgroundDrawable(UrlRouter.createStrokeBackground(GlobalApp.getInstance().getResources().getColor(R.color.item_stroke_back)));
                itemView.setOnClickListener(new BoardBookClickListener2(this, info));
            } else {
                coverView.setImageBitmap(null);
                titleView.setText("");
                authorView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
                wordsView.setVisibility(View.GONE);
                typeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Head row of a one-plus-four board, shown for the book at position 0 in the list layout.
     */
    class OnePlusFourHeadHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;

        ImageView coverView;
        TextView titleView, authorView, wordsView, typeView, summaryView;
        TextView readCountView;
        LinearLayout topLayout;
        LinearLayout wordsLayout;
        RelativeLayout bottomLayout;

        public OnePlusFourHeadHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.color.gray_fb);

            coverView = (ImageView) itemView.findViewById(R.id.search_result_cover_view);
            titleView = (TextView) itemView.findViewById(R.id.search_result_title_view);
            authorView = (TextView) itemView.findViewById(R.id.search_result_author_view);
            wordsView = (TextView) itemView.findViewById(R.id.search_result_words_view);
            typeView = (TextView) itemView.findViewById(R.id.search_result_type_view);
            summaryView = (TextView) itemView.findViewById(R.id.search_result_summary_view);
            readCountView = (TextView) itemView.findViewById(R.id.search_result_read_count_view);

            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top_layout);
            wordsLayout = (LinearLayout) itemView.findViewById(R.id.search_result_words_layout);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_buttom_layout);

            int horizontalPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            int gap = (int) (mScreenWidth * 0.031D);
            int width = (mScreenWidth - gap * 3 - horizontalPadding * 2) / 4;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 1.5d);
            coverView.setLayoutParams(params);
            // Item height is the cover height plus 1.5 gaps, as in ListBookHolder.
            int height = params.height + (int) (gap * 1.5D);

            GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            itemView.setLayoutParams(lp);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) authorView.getLayoutParams();
            params1.setMargins(0, 0, 0, NetworkUtils.dpToPx(19));
            authorView.setLayoutParams(params1);

            params1 = (RelativeLayout.LayoutParams) wordsLayout.getLayoutParams();
            params1.setMargins(0, 0, 0, NetworkUtils.dpToPx(19));
            wordsLayout.setLayoutParams(params1);
        }

        void bind(BoardBookInfo data) {
            sendRecommendedViewAction(data.getTraceInfo(), data.getBookId(), page_nameEn, data.getBoardName());
            Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(data.getCover());
            if (bitmap != null && !bitmap.isRecycled()) {
                coverView.setImageBitmap(bitmap);
            } else {
                coverView.setTag(data.getCover());
                coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                if (!TextUtils.isEmpty(data.getCover())) {
                    ImageLoader.with(coverView).into(data.getCover(),
                            new GlideSimpleTarget<Bitmap>(coverView, data.getCover()) {
                                @Override
                                public void onGlideResourceReady(
                                        ImageView mImageView, String url, Bitmap mResource,
                                        Transition<? super Bitmap> transition) {
                                    setBookCover(mImageView, url, mResource);
                                }
                            });
                }
            }
            titleView.setText(data.getName());
            authorView.setText(data.getAuthor());
            wordsView.setText(data.getWords());
            wordsView.setBackgroundDrawable(UrlRouter.createDefaultBackground());
            typeView.setText(data.getType());
            typeView.setTextColor(data.getTypeColor());
            typeView.setBackgroundDrawable(UrlRouter.createStrokeBackground(GlobalApp.getInstance().getResources().getColor(R.color.item_stroke_back)));
            summaryView.setText(data.getSummary());
            itemView.setOnClickListener(new BoardRankBookClickListener(this, data));

            if (!TextUtils.isEmpty(data.getGrade()))
                FontUtils.setRating(Float.valueOf(data.getGrade()).floatValue(), readCountView);
            else
                readCountView.setText("");
        }
    }


    /**
     * One of the four cells under a one-plus-four head; columns are counted from position 1
     * because position 0 is the head.
     */
    class OnePlusFourBookHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private int topPadding;
        private int leftPadding;
        private int pad1, pad2, pad3;
        private ImageView coverView;
        private TextView titleView, authorView;

        public OnePlusFourBookHolder(View itemView) {
            super(itemView);
            topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_book_top);
            itemView.setBackgroundResource(R.color.gray_fb);
            leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            int gap = (int) (mScreenWidth * 0.031d);
            int width = (mScreenWidth - gap * 3 - leftPadding * 2) / 4;
            int temp = (mScreenWidth / 4) - width;
            int gapHalf = gap / 2;
            pad1 = temp - gapHalf;
            pad2 = gapHalf;
            pad3 = (mScreenWidth / 4) - width - leftPadding;
            coverView = (ImageView) itemView.findViewById(R.id.item_search_recommend_iv);
            titleView = (TextView) itemView.findViewById(R.id.item_search_recommend_tv);
            authorView = (TextView) itemView.findViewById(R.id.item_search_author_tv);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverView.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 1.5d);
            coverView.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            params.width = width;
            titleView.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) authorView.getLayoutParams();
            params.width = width;
            authorView.setLayoutParams(params);
        }

        void bind(BoardBookInfo info) {
            sendRecommendedViewAction(info.getTraceInfo(), info.getBookId(), page_nameEn, info.getBoardName());
            int leftPad = 0;
            // Position 1 maps to column 0, so position 5 gives (5 − 1) % 4 = 0 and starts the
            // second row of cells.
            int position = (info.getPosition() - 1) % 4;
            if (position == 0)
                leftPad = leftPadding;
            else if (position == 3)
                leftPad = pad3;
            else if (position == 1)
                leftPad = pad1;
            else if (position == 2)
                leftPad = pad2;
            // These cells get no top padding because the head row sits above them.
            itemView.setPadding(leftPad, 0, 0, topPadding);
            if (!TextUtils.isEmpty(info.getBookId())) {
                Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(info.getCover());
                if (bitmap != null && !bitmap.isRecycled()) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setTag(info.getCover());
                    coverView.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                    if (!TextUtils.isEmpty(info.getCover())) {
                        ImageLoader.with(coverView).into(info.getCover(),
                                new GlideSimpleTarget<Bitmap>(coverView, info.getCover()) {
                                    @Override
                                    public void onGlideResourceReady(
                                            ImageView mImageView, String url, Bitmap mResource,
                                            Transition<? super Bitmap> transition) {
                                        setBookCover(mImageView, url, mResource);
                                    }
                                });
                    }
                }
                titleView.setText(info.getName());
                authorView.setVisibility(View.VISIBLE);
                authorView.setText(info.getPopularity().contains(".") ? info.getPopularity() + "万人气值" : info.getPopularity() + "人气值");
                itemView.setOnClickListener(new BoardRecommendBookClickListener(this, info));
            } else {
                coverView.setImageBitmap(null);
                titleView.setText("");
                authorView.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Cell of a three-column ranked board with a rank badge over the cover.
     */
    class TwoTimesThreeHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private int topPadding;
        private int bottomPadding;
        private int leftPadding;
        private int centerPadding;
        private int rightPadding;
        private ImageView coverView;
        private TextView tipView, nameView;

        public TwoTimesThreeHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_two_times_three_book_cover);
            tipView = (TextView) itemView.findViewById(R.id.tv_two_times_three_book_tip);
            nameView = (TextView) itemView.findViewById(R.id.tv_two_times_three_book_name);
            itemView.setBackgroundResource(R.color.gray_fb);
            topPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.board_book_top);
            bottomPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.board_bottom);
            leftPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.board_left);
            // At 1080 px with a 40 px padding: gap 55, width (1080 − 110 − 80) / 3 = 296,
            // centerPadding 360 − 296 − 27 = 37, rightPadding 360 − 296 − 40 = 24, cover height
            // 414.
            int gap = (int) (0.051d * mScreenWidth);
            int width = (mScreenWidth - gap * 2 - leftPadding * 2) / 3;
            centerPadding = (mScreenWidth / 3) - width - gap / 2;
            rightPadding = (mScreenWidth / 3) - width - leftPadding;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            params.width = width;
            params.height = (int) (params.width * 1.4d);
            coverView.setLayoutParams(params);
        }

        void bind(BoardBookInfo info) {
            sendRecommendedViewAction(info.getTraceInfo(), info.getBookId(), page_nameEn, info.getBoardName());
            // Positions 0 to 2 form the first row and get top padding; position % 3 chooses the
            // column padding.
            int topPad = info.getPosition() < 3 ? topPadding : 0;
            int leftPad = 0;
            if (info.getPosition() % 3 == 0)
                leftPad = leftPadding;
            else if (info.getPosition() % 3 == 2)
                leftPad = rightPadding;
            else if (info.getPosition() % 3 == 1)
                leftPad = centerPadding;
            itemView.setPadding(leftPad, topPad, 0, bottomPadding);

            Drawable drawable;
            // The first three ranks get their own badge shapes and every later rank shares one;
            // the badge text is the position plus one.
            switch (info.getPosition()) {
                case 0:
                    drawable = mContext.getResources().getDrawable(R.drawable.shape_first_tip);
                    break;
                case 1:
                    drawable = mContext.getResources().getDrawable(R.drawable.shape_second_tip);
                    break;
                case 2:
                    drawable = mContext.getResources().getDrawable(R.drawable.shape_third_tip);
                    break;
                default:
                    drawable = mContext.getResources().getDrawable(R.drawable.shape_other_tip);
                    break;
            }
            tipView.setBackground(drawable);
            ImageLoader.with(coverView).placeholder(info.getCover(), R.drawable.default_book_bg_small, 10);
            nameView.setText(info.getName());
            tipView.setText(String.valueOf(info.getPosition() + 1));

            itemView.setOnClickListener(new BoardCheckedBookClickListener(this, info));
        }

        private void loadCover(ImageView view, BoardBookInfo info) {
            Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(info.getCover());
            if (bitmap != null && !bitmap.isRecycled()) {
                view.setImageBitmap(bitmap);
            } else {
                view.setTag(info.getCover());
                view.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                if (!TextUtils.isEmpty(info.getCover()))
                    ImageLoader.with(view)
                            .into(info.getCover(), new GlideSimpleTarget<Bitmap>(view, info.getCover()) {
                                @Override
                                public void onGlideResourceReady(ImageView mImageView, String url,
                                                                    Bitmap mResource, Transition<? super Bitmap> transition) {
                                    setBookCover(mImageView, url, mResource);
                                }
                            });
            }
        }

    }

    /**
     * Stops event delivery without clearing any rows.
     */
    public void unregister() {
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Stops event delivery, drops all rows, cached ads and context references, and releases the
     * carousels. With the inflater and context gone, the adapter must not create or bind rows
     * afterwards.
     */
    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
        mDatas.clear();
        mTmpDatas.clear();
        mBoardAds.clear();
        mContext = null;
        mListener = null;
        mInflater = null;
        mADXInsertAction = null;
        haveReportTYPE_GUESS_U_LIKE = false;
        haveReportTYPE_GRID_RECOMMEND = false;
        if (mCarouselViews != null) {
            for (BoardCarouselBannerView v : mCarouselViews) {
                v.release();
            }
            mCarouselViews.clear();
            mCarouselViews = null;
        }
    }

    /**
     * Holder that hands a text tag row's tags to the flow view.
     */
    private class TextTagsHolder extends RecyclerView.ViewHolder {
        private FlowTagView tagsView;

        public TextTagsHolder(View itemView) {
            super(itemView);
            tagsView = (FlowTagView) itemView.findViewById(R.id.item_board_txt_tags_view);
        }

        public void bind(BoardTextTags textTags) {
            tagsView.setTags(textTags.getTags());
        }
    }

    /**
     * Three covers side by side for a top-recommended board.
     */
    class TopRecommendedHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;

        /**
         * Covers are 25.7% of the screen wide at a 1.5 ratio: 277 × 415 at 1080 px.
         */
        private int coverWidth = (int) (mScreenWidth * 0.257f);
        private int coverHeight = (int) (coverWidth * 1.5f);
        private TextView titleView;
        private ImageView leftCover, centerCover, rightCover;
        private TextView leftName, centerName, rightName;

        public TopRecommendedHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_top_recommended_title);
            leftCover = view.findViewById(R.id.iv_top_recommended_left);
            centerCover = view.findViewById(R.id.iv_top_recommended_center);
            rightCover = view.findViewById(R.id.iv_top_recommended_right);
            leftName = view.findViewById(R.id.tv_top_recommended_left);
            centerName = view.findViewById(R.id.tv_top_recommended_center);
            rightName = view.findViewById(R.id.tv_top_recommended_right);
        }

        public void bind(TopRecommendedBookInfo data) {
            FontUtils.applyBoldFont(titleView);
            List<BoardBookInfo> books = data.getBooks();
            SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", "" + data.getBoard().getId()
                    , data.getBoard().getName(), new String[]{data.getBoard().getType().toString(), page_nameEn});
            // Every book is passed on, but bindBook uses only positions 0 to 2; with fewer than
            // three books, the remaining slots are not touched by this bind.
            for (int i = 0; i < books.size(); i++) {
                bindBook(books.get(i), i);
            }
        }

        private void bindBook(BoardBookInfo data, int position) {
            if (position > 2)
                return;
            switch (position) {
                case 0:
                    bindCover(leftCover, data);
                    leftName.setText(data.getName());
                    break;
                case 1:
                    bindCover(centerCover, data);
                    centerName.setText(data.getName());
                    break;
                case 2:
                    bindCover(rightCover, data);
                    rightName.setText(data.getName());
                    break;
            }
        }

        private void bindCover(ImageView cover, BoardBookInfo data) {
            sendRecommendedViewAction(data.getTraceInfo(), data.getBookId(), page_nameEn, data.getBoardName());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cover.getLayoutParams();
            params.width = coverWidth;
            params.height = coverHeight;
            cover.setLayoutParams(params);
            ImageLoader.with(cover).placeholder(data.getCover(), R.drawable.default_book_bg_small);

            cover.setOnClickListener(new BoardBookSimpleClickListener(this, data));
        }
    }

    //=============本日大热
    private class BigHotHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for the day's hot list, drawn by BigHotListView from the board and its entries.
         */
        private final BigHotListView listView;

        public BigHotHolder(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.big_hotlist_view);

        }

        public void bind(BigHotData data) {
            listView.setPageName(page_nameEn);
            // The event is recorded on every bind.
            StatisticsManager.getInstance().recordEvent("2540", "1-1");
            listView.setData(data.getList(), data.getInfo());
        }
    }

    /**
     * Inner adapter for the hot-label section: each item is one line of labels, and the board is
     * kept so a label click can be tracked against it.
     */
    private class HotLabelListAdapter extends RecyclerView.Adapter<HotLabelListAdapter.HotLabelLineHolder>{
        private BoardInfo board;
        private List<BoardHotLabelInfo> mDatas;
        @Override
        public int getItemCount() {
            // Reports no items until setDatas has been called.
            return mDatas==null?0:mDatas.size();
        }

        public void setDatas(List<BoardHotLabelInfo> mDatas) {
            this.mDatas = mDatas;
        }

        public void setTitleData(BoardInfo info){
            this.board = info;
        }
        @Override
        public void onBindViewHolder(HotLabelLineHolder holder, int position) {
            holder.bind(mDatas.get(position),position);
        }

        @Override
        public HotLabelLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HotLabelLineHolder(mInflater.inflate(R.layout.item_hot_label_line_layout,parent,false));
        }

        /**
         * Click handler for one label container.
         */
        public class HotLabelClickListener implements View.OnClickListener{
            private final BoardHotLabelInfo.LabelInfo label;
            public HotLabelClickListener(BoardHotLabelInfo.LabelInfo label) {
                this.label = label;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the RelativeLayout containers built by createLabel act on a click; their
                // view id is the label id, which goes into the route as its flid.
                if (v instanceof RelativeLayout){
                    UrlRouter.openUrl(mContext,"client://store_child?flid="+v.getId()+"&mChannelType=&pindaoId="+label.getPindaoId()
                        +"&mBoardName="+label.getName()+"&mAction="+label.getActionUrl()+"&from="+"精选页", new String[0]);

                    Map<String, String> map = new HashMap<>();
                    map.put("label_name", label.getName());
                    SensorsTracker.getInstance().trackMap("hot_label_click", map);

                    // A BoardBookInfo carrying only the board's id, name and type lets the label
                    // click reuse sendSensAction.
                    BoardBookInfo info = new BoardBookInfo();
                    info.setBoardId(board.getId());
                    info.setBoardName(board.getName());
                    info.setBoardType(board.getType());
                    sendSensAction(info);
                }
                // The auto-track call runs for every click, whichever branch was taken.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

        /**
         * One line of labels, rebuilt from scratch on each bind.
         */
        private class HotLabelLineHolder extends RecyclerView.ViewHolder{
            private String[] evenRowColors = new String[]{"#FFF3F2", "#F2FDF7", "#FFF9F1", "#F3FCFF","#FDF5FF"};
            private String[] oddRowColors = new String[]{ "#FFF9F1", "#F3FCFF", "#FDF5FF","#FFF3F2","#F2FDF7"};
            private LinearLayout container;

            public HotLabelLineHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_label_line_view);
            }

            /**
             * Removes the previous labels, then adds one container per tag with 10 dp right and
             * bottom margins.
             */
            public void bind(BoardHotLabelInfo labelInfo, int position){
                //每一个标签
                List<BoardHotLabelInfo.LabelInfo> tags = labelInfo.getTags();
                container.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    View label = createLabel(position,i,tags.get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = DensityUtils.dpToPx(10.0F);
                    params.bottomMargin = DensityUtils.dpToPx(10.0F);
                    container.addView(label,params);
                }
            }

            /**
             * Builds a rounded container around the label text; hot labels get an icon before the
             * text.
             */
            private View createLabel(int row, int index,BoardHotLabelInfo.LabelInfo info) {
                RelativeLayout layout = new RelativeLayout(mContext);
                TextView labelView = new TextView(mContext);
                labelView.setText(info.getName());
                labelView.setTextColor(Color.parseColor("#333333"));
                labelView.setTextSize(14f);
                if (info.getHot()==1){
                    Drawable d = mContext.getResources().getDrawable(R.drawable.label_hot_icon);
                    d.setBounds(0,0,d.getMinimumWidth(),d.getMinimumHeight());
                    labelView.setCompoundDrawables(d,null,null,null);
                    labelView.setCompoundDrawablePadding(5);
                }
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DensityUtils.dpToPx(10.0F);
                lp.rightMargin = DensityUtils.dpToPx(10.0F);
                lp.topMargin = DensityUtils.dpToPx(8.0F);
                lp.bottomMargin = DensityUtils.dpToPx(8.0F);
                layout.addView(labelView,lp);

                layout.setBackground(createBackground(pickColor(row, index)));

                // The label id becomes the container's view id, which the click handler reads
                // back.
                layout.setId(info.getId());
                layout.setOnClickListener(new HotLabelClickListener(info));
                return layout;
            }
            // 按行号奇偶选择颜色池，再按序号循环取色
            private String pickColor(int row, int index) {
                // Row 1, index 7 takes oddRowColors[7 % 5], that is oddRowColors[2].
                if (row % 2 == 0) {
                    return evenRowColors[index % evenRowColors.length];
                } else {
                    return oddRowColors[index % oddRowColors.length];
                }
            }

            /**
             * Pill background: a 60 px corner radius, no stroke and the chosen fill color.
             */
            private Drawable createBackground(String color){
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(60f);
                drawable.setStroke(0,-1);
                drawable.setColor(Color.parseColor(color));
                return drawable;
            }
        }
    }

    //热门标签
    class HotLabelHolder extends RecyclerView.ViewHolder{
        private StaggeredGridLayoutManager layoutManager;
        int scrollDistance = 0;
        private RecyclerView recyclerView;
        private HotLabelListAdapter adapter;
        /**
         * The inner adapter and scroll listener are set up once per holder, and the label-show
         * event is tracked when the holder is created, not on each bind.
         */
        public HotLabelHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rl_label_view);
            adapter = new HotLabelListAdapter();
            recyclerView.setAdapter(adapter);
            HashMap<String, String> map = new HashMap<>();
            map.put("show_type", "默认");
            SensorsTracker.getInstance().trackMap("hot_label_show",map);
            scrollDistance = 0;
            recyclerView.addOnScrollListener(new HotLabelScrollListener(this, BoardAdapter.this));
        }

        public void bind(HotLabelData data) {
            List<BoardHotLabelInfo> list = data.getLabels();

            // Each label line becomes one horizontal row of the staggered grid, so the span count
            // equals the number of lines; addHotLabelList only stages non-empty lists.
            layoutManager = new StaggeredGridLayoutManager(list.size(),StaggeredGridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setTitleData(data.getInfo());
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row for one three-plus-three board: title, subtitle and up to three covers.
     */
    class ThreePlusThreeHolder extends RecyclerView.ViewHolder {
        final BoardAdapter adapter = BoardAdapter.this;
        private int topPadding;
        private int leftPadding;
        private int rightPadding;
        private int bottomPadding;
        private TextView titleView, subTitleView;
        private ImageView cover1, cover2, cover3;

        public ThreePlusThreeHolder(View itemView) {
            super(itemView);

            itemView.setBackgroundResource(R.color.gray_fb);
            topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_book_top);
            leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_left);
            rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_three_plus_three_right);
            bottomPadding = mContext.getResources().getDimensionPixelSize(R.dimen.board_three_plus_three_bottom);

            //宽度计算 图片宽度 = (手机宽度 / 2 -  图片左右间隙 * 2 - 左右边界) / 小图数量
            int gap = mContext.getResources().getDimensionPixelSize(R.dimen.board_three_plus_three_padding);
            // Width fits three covers into half the screen. With 1080 px, a 10 px gap and paddings
            // of 40 and 20 px, (540 − 20 − 60) / 3 = 153 px wide and 229 px high.
            int width = (mScreenWidth / 2 - gap * 2 - leftPadding - rightPadding) / 3;
            int height = (int) (width * 1.5d);

            titleView = (TextView) itemView.findViewById(R.id.board_title_view);
            subTitleView = (TextView) itemView.findViewById(R.id.item_board_second_title_view);
            cover1 = (ImageView) itemView.findViewById(R.id.book_cover_view_1);
            cover2 = (ImageView) itemView.findViewById(R.id.book_cover_view_2);
            cover3 = (ImageView) itemView.findViewById(R.id.book_cover_view_3);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cover1.getLayoutParams();
            params.width = width;
            params.height = height;
            cover1.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) cover2.getLayoutParams();
            params.width = width;
            params.height = height;
            cover2.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) cover3.getLayoutParams();
            params.width = width;
            params.height = height;
            cover3.setLayoutParams(params);
        }

        void bind(BoardInfo info, List<BoardBookInfo> books) {
            itemView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            // The page-show event is tracked on every bind.
            SensorsTracker.getInstance().trackReaderEvent("boutiquePageShow", info.getId() + "", info.getName(), new String[]{});
            if (!TextUtils.isEmpty(info.getName()))
                titleView.setText(info.getName());
            else
                titleView.setText("");
            if (!TextUtils.isEmpty(info.getNameText()))
                subTitleView.setText(info.getNameText());
            else
                subTitleView.setText("");

            // All three covers start invisible, so slots without a book stay hidden.
            cover1.setVisibility(View.INVISIBLE);
            cover2.setVisibility(View.INVISIBLE);
            cover3.setVisibility(View.INVISIBLE);

            for (int i = 0; i < books.size(); i++) {
                BoardBookInfo book = books.get(i);
                // Every book is reported as viewed, including those past the third that get no
                // cover.
                sendRecommendedViewAction(book.getTraceInfo(), book.getBookId(), page_nameEn, book.getBoardName());
                ImageView cover = null;
                if (i == 0)
                    cover = cover1;
                else if (i == 1)
                    cover = cover2;
                else if (i == 2)
                    cover = cover3;
                if (cover != null) {
                    cover.setVisibility(View.VISIBLE);
                    // A book without an id shows an empty cover and clears the item click; later
                    // valid books set it again, so the last book handled decides whether the row
                    // is clickable.
                    if (book == null || TextUtils.isEmpty(book.getBookId())) {
                        cover.setImageBitmap(null);
                        itemView.setOnClickListener(null);
                        continue;
                    }
                    Bitmap bitmap = ShelfCoverBitmaps.getCachedBitmap(book.getCover());
                    if (bitmap != null && !bitmap.isRecycled()) {
                        cover.setImageBitmap(bitmap);
                    } else {
                        cover.setTag(book.getCover());
                        cover.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                        if (!TextUtils.isEmpty(book.getCover())) {
                            ImageLoader.with(cover).into(book.getCover(),
                                    new GlideSimpleTarget<Bitmap>(cover, book.getCover()) {
                                        @Override
                                        public void onGlideResourceReady(
                                                ImageView mImageView, String url, Bitmap mResource,
                                                Transition<? super Bitmap> transition) {
                                            setBookCover(mImageView, url, mResource);
                                        }
                                    });
                        }
                    }
                    // The whole row opens the board, not the single book.
                    itemView.setOnClickListener(new BoardInfoClickListener(this, info));
                }
            }
        }
    }


}
