/*
 * Backs a RecyclerView bookshelf grid that mixes shelf books, book groups, a trailing "add book"
 * tile and advert entries. setData copies the caller's list and appends an AddShelfData tile
 * unless the adapter was built for a group. getItemViewType sends AdvertData to the ad layout and
 * every other item to the book layout. Binding first resets each recycled cell, then fills it by
 * item kind, taking covers from ShelfCoverBitmaps' cache or loading them through ImageLoader with
 * CoverLoadingListener, which checks the ImageView tag so a late result is not drawn on a reused
 * cell. Ad exposure goes through adExposure, gated by the flag from setVisible and skipped when
 * the ad's hash equals the last one reported.
 */
package com.ixneren.reader.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.ads.extra.BaiduAdExtra;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.view.AdCloseGroup;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.util.AddShelfCoverBitmaps;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.comm.advert.render.AdViewRenderer;
import com.common.libraries.log.WebViewLog;
import com.fenvozo.ffmob.model.NatiAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.xiadu.book.R;

import adsdk.core.AdManager;
import app.ads.model.NativeAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses two view types, TYPE_NORMAL and TYPE_AD. Binding and exposure share the fields mAd, mAdView
 * and mExposureAdHash, so one adapter instance tracks a single current ad: the one bound most
 * recently.
 */
public class ShelfBooksGridMzAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String TAG = ShelfBooksGridMzAdatper.class.getSimpleName();
    /**
     * When true, book cells show a selection checkbox and group cells show a count of selected
     * books; it is changed by both setSelectMode overloads and by setData(items, mode).
     */
    boolean mIsSelectMode = false;

    Context mContext;
    private List<IBook> mItems;
    /**
     * Gates ad exposure reporting. It starts false, so nothing is reported until setVisible(true)
     * is called.
     */
    private boolean isVisible;

    private LayoutInflater mLayoutInflater;
    /**
     * When true, setData does not append the AddShelfData tile; only the three-argument
     * constructor can set it.
     */
    private boolean isGroup;

    /**
     * Same as the three-argument constructor with group set to false, so the add tile is appended
     * after the books.
     */
    public ShelfBooksGridMzAdatper(Context context, List<IBook> books) {
        this.mContext = context;

        this.mItems = new ArrayList<IBook>();
        this.isVisible = false;

        mLayoutInflater = LayoutInflater.from(context);
        this.isGroup = false;
        // Cover width is 26% of the first value of NetworkUtils.getScreenSize() and height is 1.4
        // times the width, each truncated; a first value of 1080 gives 280 by 392. Both are set
        // before setData, and every view holder copies them onto its cover ImageView.
        this.mCoverWidth = (int) (NetworkUtils.getScreenSize().first * 0.26f);
        this.mCoverHeight = (int) (this.mCoverWidth * 1.4);
        setData(books);
    }

    public ShelfBooksGridMzAdatper(Context context, List<IBook> books, boolean group) {
        this.mContext = context;
        this.mItems = new ArrayList<IBook>();
        this.isVisible = false;
        this.isGroup = group;
        mLayoutInflater = LayoutInflater.from(context);
        this.mCoverWidth = (int) (NetworkUtils.getScreenSize().first * 0.26f);
        this.mCoverHeight = (int) (this.mCoverWidth * 1.4);
        setData(books);
    }

    /**
     * Holds the views of a book, group or add-tile cell. Each view is found by id, so
     * shelf_book_gird_item_layout must contain every id used here.
     */
    class BookViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName; //作者名
        private TextView txtBookName; //书名

        private RelativeLayout layoutProgress;
        private RoundProgressBar downloadProgressBar;
        private ImageView imgBookCover;
        private TextView bookSelectCheckbox;
        private ImageView updateTip;
        private ImageView adImageLogo;
        private LinearLayout bookNameLayout;

        private TextView tvAdType;
        private RelativeLayout relativeAdDesc;
        private TextView txtBookDesc;
        private RelativeLayout relativeShelves;

        private RelativeLayout relativeContainer;   //容器布局
        private FrameLayout frameContainer;   //内框布局
        private LinearLayout llContainer;
        public BookViewHolder(View itemView) {
            super(itemView);

            relativeContainer = (RelativeLayout) itemView.findViewById(R.id.relative_container);
            frameContainer = (FrameLayout) itemView.findViewById(R.id.frame_container);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            txtBookName = (TextView) itemView.findViewById(R.id.txt_book_name);
            layoutProgress = (RelativeLayout) itemView.findViewById(R.id.layout_progress);
            downloadProgressBar = (RoundProgressBar) itemView.findViewById(R.id.download_progress_bar);
            imgBookCover = (ImageView) itemView.findViewById(R.id.img_book_cover);
            bookSelectCheckbox = (TextView) itemView.findViewById(R.id.book_select_checkbox);
            updateTip = (ImageView) itemView.findViewById(R.id.shelf_book_chapter_update_tip);
            adImageLogo = (ImageView) itemView.findViewById(R.id.adimage_logo);
            bookNameLayout = (LinearLayout) itemView.findViewById(R.id.book_name_layout);

            tvAdType = (TextView) itemView.findViewById(R.id.tv_ad_type);
            relativeAdDesc = (RelativeLayout) itemView.findViewById(R.id.relative_ad_desc);
            txtBookDesc = (TextView) itemView.findViewById(R.id.txt_book_desc);
            relativeShelves = (RelativeLayout) itemView.findViewById(R.id.relative_shelves);

            // Gives the cover the fixed size computed in the constructor. The cast requires the
            // cover's parent to be a RelativeLayout; otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBookCover.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            imgBookCover.setLayoutParams(params);
        }
    }

    /**
     * Holds the views of an advert cell inflated from shelf_ad_gird_item_layout; its cover is
     * sized the same way as a book cover.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView txtBookName;

        private ImageView imgBookCover;
        private ImageView adImageLogo;
        private TextView tvAdType;
        private RelativeLayout relativeAdDesc;

        private LinearLayout linearContainer2;   //容器布局
        private FrameLayout frameContainer;   //容器布局
        private LinearLayout llContainer;   //内框布局

        private AdCloseGroup adCloseGroup;

        public AdViewHolder(View itemView) {
            super(itemView);

            linearContainer2 = (LinearLayout) itemView.findViewById(R.id.linear_container2);
            frameContainer = (FrameLayout) itemView.findViewById(R.id.frame_container);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            adCloseGroup = (AdCloseGroup) itemView.findViewById(R.id.ad_close_group);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            txtBookName = (TextView) itemView.findViewById(R.id.txt_book_name);
            imgBookCover = (ImageView) itemView.findViewById(R.id.img_book_cover);
            adImageLogo = (ImageView) itemView.findViewById(R.id.adimage_logo);
            tvAdType = (TextView) itemView.findViewById(R.id.tv_ad_type);
            relativeAdDesc = (RelativeLayout) itemView.findViewById(R.id.relative_ad_desc);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBookCover.getLayoutParams();
            params.width = mCoverWidth;
            params.height = mCoverHeight;
            imgBookCover.setLayoutParams(params);
        }
    }

    /**
     * Returns null for any view type other than TYPE_NORMAL or TYPE_AD; getItemViewType only
     * produces these two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_NORMAL) {
            final View view = mLayoutInflater.inflate(R.layout.shelf_book_gird_item_layout, parent, false);
            viewHolder = new BookViewHolder(view);
        }

        if (viewType == TYPE_AD) {
            final View view = mLayoutInflater.inflate(R.layout.shelf_ad_gird_item_layout, parent, false);
            viewHolder = new AdViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Each branch first resets every view it may change, because RecyclerView reuses holders.
     * Without the reset, a cell that last showed an offline book, a badge or a progress bar would
     * keep that state.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof BookViewHolder) {
            BookViewHolder bookViewHolder = (BookViewHolder) holder;
            IBook item = getItem(position);

            bookViewHolder.layoutProgress.setVisibility(View.GONE);
            bookViewHolder.downloadProgressBar.setVisibility(View.GONE);

            bookViewHolder.updateTip.setVisibility(View.GONE);

            bookViewHolder.bookSelectCheckbox.setVisibility(View.GONE);
            bookViewHolder.bookSelectCheckbox.setText("");
            bookViewHolder.txtBookName.setVisibility(View.VISIBLE);
            bookViewHolder.relativeAdDesc.setVisibility(View.GONE);

            bookViewHolder.txtBookDesc.setVisibility(View.GONE);
            bookViewHolder.frameContainer.setVisibility(View.GONE);
            bookViewHolder.llContainer.setVisibility(View.VISIBLE);
            bookViewHolder.relativeShelves.setVisibility(View.GONE);
            // Default text colours. Offline books overwrite them with grey, and books and groups
            // set the title to R.color.shelfcolor.
            bookViewHolder.txtBookName.setTextColor(Color.parseColor("#333333"));
            bookViewHolder.txtBookDesc.setTextColor(Color.parseColor("#666666"));
            bookViewHolder.tvName.setTextColor(Color.parseColor("#666666"));
            // A null entry in the list hides the whole cell instead of binding it.
            if (item != null) {
                // The tag is what CoverLoadingListener compares against, so it must be reset
                // before any new load starts.
                bookViewHolder.imgBookCover.setTag(null);   //每次新bindView,清除关联的URL
                if (item instanceof ShelfBook) {
                    ShelfBook book = (ShelfBook)item;

                    if (getBookCoverUrl(book.getBookImg()) == null) {
                        book.setBookImgUrl("");   //因为资源文件被删除而导致没有封面
                    }

                    bookViewHolder.txtBookName.setTextColor(mContext.getResources().getColor(R.color.shelfcolor));

                    // The tag holds the cover URL so CoverLoadingListener can ignore a finished
                    // load whose URL no longer matches this cell.
                    bookViewHolder.imgBookCover.setTag(book.getBookImg());

                    // TXT books always show the default cover, and their read-chapter line stays
                    // hidden.
                    if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {   //TXT
                        setDefaultCover(bookViewHolder.imgBookCover);
                    } else {
                        // The read-chapter line shows only for a non-empty chapter other than the
                        // marker "HAVEREAD", written as "已读" followed by the chapter.
                        if (TextUtils.isEmpty(book.getReadChapter())) {
                            bookViewHolder.txtBookDesc.setVisibility(View.GONE);
                        } else if (TextUtils.equals(book.getReadChapter(), "HAVEREAD")) {
                            bookViewHolder.txtBookDesc.setVisibility(View.GONE);
                        } else {
                            bookViewHolder.txtBookDesc.setVisibility(View.VISIBLE);
                            bookViewHolder.txtBookDesc.setText("已读" + book.getReadChapter());
                        }

                        // A cached, unrecycled bitmap is used directly. Otherwise the default
                        // cover shows at once, and ImageLoader replaces it later through
                        // CoverLoadingListener with the app's shared display options.
                        Bitmap b = ShelfCoverBitmaps.getCachedBitmap(book.getBookImg());
                        if (b != null && !b.isRecycled()){
                            bookViewHolder.imgBookCover.setImageBitmap(b);
                        } else {
                            WebViewLog.info(TAG, "加载封面: " + book.getBookImg());
                            setDefaultCover(bookViewHolder.imgBookCover);
                            ImageLoader.getInstance().displayImage(book.getBookImg(), bookViewHolder.imgBookCover, GlobalApp.getInstance().preInitUmeng(), new CoverLoadingListener(bookViewHolder.imgBookCover, item));
                        }
                    }

                    // Offline books (getOffStatus() == 1) come first. The relativeShelves overlay
                    // takes the cover height, its margins come from ShelfCoverBitmaps' shadow and
                    // radius values minus small dp offsets, and all texts turn grey. Neither the
                    // update badge nor the status badge is shown for them.
                    if (book.getOffStatus() == 1) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bookViewHolder.relativeShelves.getLayoutParams();
                        params.height = mCoverHeight;
                        params.rightMargin = (ShelfCoverBitmaps.getShadowRight() - NetworkUtils.dip2px(1));
                        params.bottomMargin = (ShelfCoverBitmaps.getCoverRadius() - NetworkUtils.dip2px(5));
                        params.topMargin = (ShelfCoverBitmaps.getShadowTop());
                        bookViewHolder.relativeShelves.setLayoutParams(params);
                        bookViewHolder.relativeShelves.setVisibility(View.VISIBLE);
                        bookViewHolder.txtBookName.setTextColor(Color.parseColor("#999999"));
                        bookViewHolder.txtBookDesc.setTextColor(Color.parseColor("#999999"));
                        bookViewHolder.tvName.setTextColor(Color.parseColor("#999999"));
                    } else if (book.getUpdateCount() > 0) {
                        bookViewHolder.updateTip.setImageResource(R.mipmap.ic_bookshelf_update);
                        bookViewHolder.updateTip.setVisibility(View.VISIBLE);

                    } else {
                        // Any status other than the four codes checked below, or an empty one,
                        // leaves the badge hidden.
                        if (!TextUtils.isEmpty(book.getStatus())) {
                            if (book.getStatus().equals("01") || book.getStatus().equals("1")) {   // 连载
                                bookViewHolder.updateTip.setImageResource(R.mipmap.ic_bookshelf_lianzai);
                                bookViewHolder.updateTip.setVisibility(View.VISIBLE);
                            } else if (book.getStatus().equals("03") || book.getStatus().equals("3")) {  // 完结
                                bookViewHolder.updateTip.setImageResource(R.mipmap.ic_bookshelf_end);
                                bookViewHolder.updateTip.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    bookViewHolder.tvName.setText(book.getAuthorName());
                    bookViewHolder.txtBookName.setText(book.getBookName());

                    // In select mode the checkbox uses the delete-checkbox selector, and its
                    // selected state is read from SelectedBooks at bind time, so a change in
                    // selection shows only after a rebind.
                    if (mIsSelectMode) {
                        bookViewHolder.bookSelectCheckbox.setBackgroundResource(R.drawable.shelf_group_delet_checkbox_selector);
                        bookViewHolder.bookSelectCheckbox.setVisibility(View.VISIBLE);
                        bookViewHolder.bookSelectCheckbox.setSelected(SelectedBooks.isSelected(book));
                    } else {
                        bookViewHolder.bookSelectCheckbox.setVisibility(View.GONE);
                    }

                    // Progress shows only when the context is a FrameActivity that returns a
                    // DownloadState for this book id. The percentage is process*100/max: 30 of 120
                    // gives 25.
                    if (mContext instanceof FrameActivity) {
                        DownloadState downloadProgress = ((FrameActivity)mContext).fetchDownloadState(book.getBookId());
                        if (downloadProgress != null) {
                            int progress = (int)(downloadProgress.getProcess()*100/downloadProgress.getMax());
                            bookViewHolder.layoutProgress.setVisibility(View.VISIBLE);
                            bookViewHolder.downloadProgressBar.setVisibility(View.VISIBLE);
                            bookViewHolder.downloadProgressBar.setMax(100);
                            bookViewHolder.downloadProgressBar.setProgress(progress);
                        }
                    }
                } else if(item instanceof ShelfBookGroup) {
                    bookViewHolder.txtBookDesc.setVisibility(View.GONE);
                    ShelfBookGroup group = (ShelfBookGroup)item;
                    bookViewHolder.imgBookCover.setTag("ShelfBookGroup");
                    ImageLoader.getInstance().displayImage("drawable://2131231034", bookViewHolder.imgBookCover, GlobalApp.getInstance().preInitUmeng(), new CoverLoadingListener(bookViewHolder.imgBookCover, item));

                    bookViewHolder.txtBookName.setText(group.getGroupName());
                    bookViewHolder.txtBookName.setTextColor(mContext.getResources().getColor(R.color.shelfcolor));
                    bookViewHolder.bookSelectCheckbox.setVisibility(View.GONE);
                    // The subtitle fills the R.string.txt_group_number format with the group's
                    // book count as a string.
                    bookViewHolder.tvName.setText(String.format(mContext.getResources().getString(R.string.txt_group_number), group.getBooks().size()+""));

                    if (!"freebook_recommend".equals(group.getGroupId()) ) {    //推荐分组不显示已经选中图书数目
                        // Other groups show a numbered badge of selected books only in select mode
                        // and only when the count is above zero; the badge reuses the checkbox
                        // view with the bg_num background.
                        int selectCount = SelectedBooks.countInGroup(group.getGroupId());
                        if (mIsSelectMode && selectCount > 0) {
                            bookViewHolder.bookSelectCheckbox.setBackgroundResource(R.drawable.bg_num);
                            bookViewHolder.bookSelectCheckbox.setVisibility(View.VISIBLE);
                            bookViewHolder.bookSelectCheckbox.setText(String.valueOf(selectCount));
                        }
                    }
                }else if(item instanceof AddShelfData) {
                    bookViewHolder.txtBookDesc.setVisibility(View.GONE);
                    // INVISIBLE hides the add tile's title but keeps its space. The tile shows the
                    // prebuilt add bitmap directly, without any ImageLoader request, and uses
                    // R.string.add_favorite_book as its subtitle.
                    bookViewHolder.txtBookName.setVisibility(View.INVISIBLE);
                    AddShelfData group = (AddShelfData)item;
                    bookViewHolder.imgBookCover.setTag(group.getBookImg());
                    bookViewHolder.imgBookCover.setImageBitmap(AddShelfCoverBitmaps.getAddShelfBitmap());

                    bookViewHolder.tvName.setText(mContext.getResources().getString(R.string.add_favorite_book));
                }

                // New click and long-click handlers are built on each bind from this adapter and
                // the current item, so a recycled cell always acts on the item it now shows.
                bookViewHolder.itemView.setOnClickListener(new ShelfItemClickListener(this, item));

                bookViewHolder.itemView.setOnLongClickListener(new ShelfItemLongClickListener(this, item));

            } else {
                bookViewHolder.itemView.setVisibility(View.GONE);
            }

        }

        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            IBook item = getItem(position);
            if (item != null) {
                if (item instanceof AdvertData) {
                    // Listeners are cleared first so a recycled cell does not keep the handlers of
                    // its previous ad. The generic handlers are set again at the end only for some
                    // SDK ids.
                    adViewHolder.adImageLogo.setVisibility(View.GONE);
                    adViewHolder.relativeAdDesc.setVisibility(View.VISIBLE);
                    AdvertData ad = (AdvertData) item;
                    adViewHolder.itemView.setOnClickListener(null);
                    adViewHolder.llContainer.setOnClickListener(null);
                    adViewHolder.imgBookCover.setOnClickListener(null);
                    adViewHolder.adCloseGroup.setData(ad);
                    // The latest bound ad and its cell become the adapter's current ad. adExposure
                    // uses them here, and again when setVisible is called.
                    mAd = ad;
                    mAdView = adViewHolder.itemView;

                    String imageUrl = ad.getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // For a non-SDK ad whose image URL does not start with "http",
                        // UrlManager.getShelfAdImageUrl builds the full URL. The result is also
                        // stored as the tag, so the cover listener accepts only that URL.
                        if (TextUtils.isEmpty(ad.getSdkId()) && !imageUrl.startsWith("http")){
                            imageUrl = UrlManager.getShelfAdImageUrl(imageUrl);
                        }

                        adViewHolder.imgBookCover.setTag(imageUrl);

                        Bitmap b = ShelfCoverBitmaps.getCachedBitmap(imageUrl);
                        if (b != null && !b.isRecycled()) {
                            adViewHolder.imgBookCover.setImageBitmap(b);
                        } else {
                            setDefaultCover(adViewHolder.imgBookCover);
                            ImageLoader.getInstance().displayImage(imageUrl, adViewHolder.imgBookCover, GlobalApp.getInstance().preInitUmeng(), new CoverLoadingListener(adViewHolder.imgBookCover, item));
                        }
                    } else {
                        setDefaultCover(adViewHolder.imgBookCover);
                    }

                    adViewHolder.frameContainer.setVisibility(View.GONE);

                    adViewHolder.llContainer.setVisibility(View.VISIBLE);
                    // The close control is shown for every bound ad.
                    if (adViewHolder.adCloseGroup != null) {
                        adViewHolder.adCloseGroup.setVisibility(View.VISIBLE);
                        adViewHolder.adCloseGroup.setCloseIsShow(true);
                    }

                    if (ad.getAdType() == AdvertData.AD_TYPE_SDK) {

                        adViewHolder.txtBookName.setVisibility(View.VISIBLE);
                        adViewHolder.tvName.setVisibility(View.VISIBLE);

                        if (ad.getSdkId().startsWith("ADX_SDK")){  //限制广告是ADX
                            String sourceInfo = null;
                            String coverUrl = "";
                            String description = "";
                            String title = "";
                            // The type of the extra object decides which native model supplies the
                            // source, icon, description and title; an empty source falls back to
                            // "广告".
                            Object object = ad.getExtra();
                            if (object instanceof NatiAd){
                                NatiAd nativeAd = (NatiAd) object;
                                sourceInfo = nativeAd.getSource();
                                coverUrl = nativeAd.getIcon();
                                description = nativeAd.getDesc();
                                title = nativeAd.getTitle();
                                // For a NatiAd, clk is called at bind time with the container
                                // view; the cast needs mContext to be an Activity.
                                nativeAd.clk((Activity)mContext, adViewHolder.llContainer);

                            }else if (object instanceof NativeAd){
                                NativeAd nativeAd = (NativeAd) object;
                                sourceInfo = nativeAd.getAdSource();
                                coverUrl = nativeAd.getIcon();
                                description = nativeAd.getDescription();
                                title = nativeAd.getTitle();
                            }

                            if (TextUtils.isEmpty(sourceInfo)){
                                sourceInfo = "广告";
                            }

                            adViewHolder.tvAdType.setText(sourceInfo);

                            adViewHolder.txtBookName.setText(title);
                            adViewHolder.adImageLogo.setVisibility(View.VISIBLE);
                            // The native icon URL goes to the small logo view with ImageLoader's
                            // default options, not to the cover.
                            ImageLoader.getInstance().displayImage(coverUrl, adViewHolder.adImageLogo);

                            adViewHolder.tvName.setText(description);
                            // The ADX container gets AdxAdClickListener, and the generic listeners
                            // below skip ADX_SDK ids, so this handler stays in place.
                            adViewHolder.llContainer.setOnClickListener(new AdxAdClickListener(this, object, item, ad));

                        }else if (ad.getSdkId().startsWith("BD_FEEDS")){
                            adViewHolder.tvAdType.setText("广告");

                            adViewHolder.adImageLogo.setVisibility(View.VISIBLE);

                            // The native view is bound by the tracker adapter fetched with the
                            // same key pair that adExposure and getExtra use.
                            AdManager.getInstance().getTracker().getAdapter("BAI_DU", 773L).bindNativeView(mContext, ad.getExtra(), adViewHolder.tvName, adViewHolder.adImageLogo, adViewHolder.txtBookName, adViewHolder.tvName);
                        }else if (ad.getSdkId().startsWith("TT_FEED") && ad.getExtra() != null){
                            ((AdViewRenderer)ad.getExtra()).renderNative((Activity) mContext, adViewHolder.imgBookCover, adViewHolder.txtBookName, adViewHolder.tvName, adViewHolder.adImageLogo, adViewHolder.llContainer, new TtFeedAdListener(this, position, item, ad));
                            // A TT_FEED ad with an extra is drawn by its AdViewRenderer, which
                            // also receives a TtFeedAdListener carrying this position. A TT_FEED
                            // ad with a null extra gets no title, subtitle or label from this
                            // branch.
                            adViewHolder.tvAdType.setText("广告");
                        }

                    } else {
                        // For non-SDK ad types, the type label is the SDK id when there is one,
                        // otherwise "广告".
                        if (TextUtils.isEmpty(ad.getSdkId())) {
                            adViewHolder.tvAdType.setText("广告");
                        } else {
                            adViewHolder.tvAdType.setText(ad.getSdkId());
                        }

                        // An ad text containing "&" is split into title and subtitle: "Title&Desc"
                        // gives "Title" and "Desc". A text such as "Title&" splits into one part
                        // and leaves the previous texts in place. Without "&", the ad name is the
                        // title and the whole ad text is the subtitle.
                        if (!TextUtils.isEmpty(ad.getAdText()) && ad.getAdText().contains("&")) {
                            String[] adText = ad.getAdText().split("&");
                            if(adText != null && adText.length >= 2) {
                                adViewHolder.txtBookName.setText(adText[0]);
                                adViewHolder.tvName.setText(adText[1]);
                                adViewHolder.tvName.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adViewHolder.tvName.setVisibility(View.VISIBLE);
                            adViewHolder.txtBookName.setText(ad.getAdName());
                            adViewHolder.tvName.setText(ad.getAdText());
                        }
                    }

                    // Reports exposure right after binding, but only if the adapter is visible.
                    // The hash check in adExposure stops a rebind of the same ad from reporting
                    // twice in a row.
                    adExposure(isVisible, mAd, mAdView);

                    adViewHolder.txtBookName.setTextColor(Color.parseColor("#282828"));
                } else {
                    adViewHolder.itemView.setVisibility(View.GONE);
                }

                if (item instanceof AdvertData){
                    String sdkId = ((AdvertData) item).getSdkId();
                    // The generic handlers go on the cell, the container and the cover only when
                    // the SDK id starts with none of TT_FEED, ADX_SDK or GDT_ZXR.
                    if (!sdkId.startsWith("TT_FEED") && !sdkId.startsWith("ADX_SDK") && !sdkId.startsWith("GDT_ZXR")) {
                        adViewHolder.itemView.setOnClickListener(new AdItemClickListener(this, item));
                        adViewHolder.llContainer.setOnClickListener(new AdContainerClickListener(this, item));
                        adViewHolder.imgBookCover.setOnClickListener(new AdCoverClickListener(this, item));
                    }
                }
            } else {
                adViewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hash of the last reported extra, or of the ad itself when it had no extra. setData resets it
     * to zero, so the next ad reports again.
     */
    private int mExposureAdHash;
    int mExposureTTAdHash;
    /**
     * The most recently bound ad and its cell. setData may set mAd from the first item, but only
     * onBindViewHolder sets mAdView.
     */
    private AdvertData mAd;
    private View mAdView;
    private ViewGroup mRootView;
    private Point pointDown;
    private Point pointUp;

    /***
     * 广告曝光
     */
    public void adExposure(boolean isVisible, final AdvertData ad, View adView) {
        if (isVisible) {
            if (ad != null && adView != null) {
                Object extra = ad.getExtra();

                if (extra != null) {
                    int hash = extra.hashCode();
                    if (hash != mExposureAdHash){
                        mExposureAdHash = hash;
                        if (AdManager.getInstance().getTracker().getAdapter("BAI_DU", 773L).isSupported(extra)){
                            WebViewLog.debug(TAG, "NativeResponse baidu ");
                            AdManager.getInstance().getTracker().getAdapter("BAI_DU", 773L).recordImpression(extra, adView);
                        } else if (extra instanceof AdViewRenderer) {
                            WebViewLog.debug(TAG, "IAdFeedManager baidu ");
                            return;
                        } else if (extra instanceof NatiAd) {
                            ((NatiAd)extra).display();
                        } else if (extra instanceof NativeAd) {
                            ((NativeAd) extra).registerExposure(adView);
                        }

                        AdvertReporter.reportShow((Context) null, ad.getAdvId(), ad); //广告曝光上报
                        mExposureAdHash = hash;
                    }
                } else {
                    // An ad without an extra is keyed by its own hashCode and is only sent to
                    // reportShow.
                    int hash = ad.hashCode();
                    if (hash != mExposureAdHash) {
                        WebViewLog.debug(TAG, "Native ZT ");
                        mExposureAdHash = hash;
                        AdvertReporter.reportShow((Context) null, ad.getAdvId(), ad); //广告曝光上报
                    }
                }
            }
        }
    }

    /**
     * Wraps the ad's extra together with the cell view in a BaiduAdExtra, but only for BD_FEEDS
     * ads whose extra the tracker adapter supports; every other item yields null.
     */
    public Object getExtra(IBook item, View adView) {
        if (item instanceof AdvertData){
            AdvertData ad = (AdvertData) item;
            if (ad.getSdkId().startsWith("BD_FEEDS") && AdManager.getInstance().getTracker().getAdapter("BAI_DU", 773L).isSupported(ad.getExtra())){
                BaiduAdExtra extra = new BaiduAdExtra();
                extra.setResponse(ad.getExtra());
                extra.setAdView(adView);
                return extra;
            }
        }

        return null;
    }


    /**
     * Finds ImageLoader's disk cache file for the URL and deletes it if it exists, ignoring the
     * delete result. It runs when a cover fails to load or its asset is gone, so a later display
     * does not reuse that file.
     */
    private void deleteCacheCover(String url) {
        String filePath = ImageLoader.getInstance().getDiskCache().get(url).getPath();
        WebViewLog.info(TAG, "imageloader 缓存文件路径： " + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            WebViewLog.info(TAG, "删除 imageloader 缓存文件： " + filePath);
            file.delete();
        }
    }

    /**
     * 校验图书封面链接，assets 中的封面不存在时返回 null
     */
    private String getBookCoverUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }

        if (url.startsWith("assets://cover/") && !isAssetExists(url)) {
            deleteCacheCover(url);
            return null;   //因为资源文件被删除而导致没有封面
        }

        return url;
    }

    private boolean isAssetExists(String url) {
        int length = "assets://".length();
        if (mContext == null)
            return false;

        if (url == null || url.isEmpty())
            return false;

        boolean mExists = false;
        AssetManager am = mContext.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(url.substring(length));

            if (is != null){    // open不抛异常 且不为空时
                mExists = true;
            }
        } catch (IOException e) {
            WebViewLog.warnStr(TAG, "打开"+url+"文件异常: " + e.getMessage());
            mExists = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mExists;
    }

    /**
     * Shows the shared default cover, used as the placeholder while covers load and for TXT books.
     */
    private void setDefaultCover(ImageView imgCover) {
        imgCover.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
    }

    /**
     * Has no bounds check; callers pass adapter positions below getItemCount.
     */
    private IBook getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AD = 2;

    /**
     * Only AdvertData uses the ad layout; books, groups and the add tile all use the book layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof AdvertData) {
            return TYPE_AD;
        }
        return TYPE_NORMAL;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until setData runs again. Ad state is kept only when the first item is an advert.
     * Otherwise mAd, mAdView and the exposure hash are reset, so the next bound ad reports again.
     */
    public void setData(List<IBook> items) {

        mItems.clear();
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);

            IBook item = items.get(0);
            if (item instanceof AdvertData) {
                mAd = (AdvertData) item;
            } else {
                mAd = null;
                mExposureAdHash = 0;
                mAdView = null;
            }
        } else {
            mAd = null;
            mExposureAdHash = 0;
            mAdView = null;
        }

        if (!this.isGroup) {
            // The add tile is always last, after any adverts.
            this.mItems.add(new AddShelfData());
        }

        notifyDataSetChanged();
    }

    /**
     * Drops the context, the visibility flag and the ad references, and empties the item list. No
     * change notification is sent.
     */
    public void onDestroy() {
        mContext = null;
        isVisible = false;
        mAd = null;
        mAdView = null;
        mItems.clear();
    }

    /**
     * Casts the argument to ShelfBook, so any other IBook throws ClassCastException. Returns the
     * index of the first ShelfBook entry with the same book id, or -1 when none matches or the
     * list is empty.
     */
    public int getPosition(IBook book) {
        ShelfBook shelfBook = (ShelfBook) book;
        int position = -1;
        if (mItems != null && mItems.size() > 0) {
            for (IBook item : mItems) {
                if (item instanceof ShelfBook) {
                    if (shelfBook.getBookId().equals(((ShelfBook) item).getBookId())) {
                        position = mItems.indexOf(item);
                        break;
                    }
                }
            }
        }

        return position;
    }

    /**
     * Rebinds every cell so all checkboxes and group badges follow the new mode.
     */
    public void setSelectMode(boolean mode) {
        this.mIsSelectMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Setting true reports the current ad at once if it is bound and was not the last one
     * reported. Setting false stops reports from later binds.
     */
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
        adExposure(this.isVisible, mAd, mAdView);
    }

    /**
     * Rebinds only the given position, so other cells keep their old checkbox state until they are
     * next bound.
     */
    public void setSelectMode(boolean mode, int position) {
        this.mIsSelectMode = mode;
        notifyItemChanged(position);
    }

    /**
     * Sets the mode before setData so the rebind it triggers already uses the new mode.
     */
    public void setData(List<IBook> items, boolean mode) {
        this.mIsSelectMode = mode;
        setData(items);
    }

    /**
     * The cover size in pixels, set by both constructors and applied by both view holders.
     */
    private int mCoverWidth;
    private int mCoverHeight;

    /**
     * Keeps the target ImageView and item. The tag on the view when loading completes decides what
     * is drawn.
     */
    private class CoverLoadingListener implements ImageLoadingListener {

        private ImageView imageView;
        private IBook book;

        public CoverLoadingListener(ImageView imageView, IBook book) {
            this.imageView = imageView;
            this.book = book;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            WebViewLog.warnStr(TAG, "图书封面加载失败："+ imageUri);
            // Deletes the disk cache file for the failed URI so a later attempt does not reuse it.
            deleteCacheCover(imageUri);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // An empty URI, a null bitmap or a recycled bitmap leaves the view as it is.
            if (TextUtils.isEmpty(imageUri) || loadedImage == null || loadedImage.isRecycled()) {
                return;
            }

            // The tag is read at completion. "AddShelfData" shows the add bitmap, and
            // "ShelfBookGroup" draws the group cover. Any other tag must equal the loaded URI;
            // otherwise the view was rebound to another item meanwhile, and the default cover is
            // shown.
            String tag = imageView.getTag().toString();
            if (TextUtils.equals("AddShelfData", tag)){
                imageView.setImageBitmap(AddShelfCoverBitmaps.getAddShelfBitmap());
            }else  if (TextUtils.equals("ShelfBookGroup", tag)){
                if (book instanceof ShelfBookGroup) {
                    imageView.setImageBitmap(ShelfCoverBitmaps.getGroupCover((ShelfBookGroup)book));
                }
            }else {

                if (!imageUri.equals(tag)){
                    imageView.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
                    return;
                }

                // Builds the shelf cover bitmap from the loaded image, passing its URI along.
                Bitmap bitmap = ShelfCoverBitmaps.createBookCover(imageUri, loadedImage);

                if (imageView != null && imageView instanceof ImageView) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

    }
}
