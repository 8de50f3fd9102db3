/*
 * Builds the end-of-chapter panel that promotes other books, showing one recommended book per
 * createView call and cycling through the list. The constructor asks the book data source for
 * recommendations, and RecommendCallback later fills otherBooks, hasRecommend and currentIndex,
 * which createView reads. Each filled view shows the cover, name, intro, score and status, reports
 * the display through the reader UI hooks, and wires click handlers that open or shelve that book.
 * After the last book in the list is shown, a new request is made instead of advancing.
 */
package com.obsalio.bookreader.manager.chapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.BookChapterEndRecommend;
import com.ixneren.dbservice.entity.IBook;
import com.common.util.image.ImageLoader;
import com.obsalio.bookreader.activity.presenter.ReaderView2;
import com.obsalio.bookreader.bean.ReadBookAdInfo;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import app.reader.manager.ReaderServices;

public class ChapterEndRecommendView {
    /**
     * These fields are package-private so that RecommendCallback can replace them when data
     * arrives. currentIndex is the next book to show, and hasRecommend is true only while the last
     * delivered list was non-empty.
     */
    List<BookChapterEndRecommend.DataBean.OtherBookInfoBean> otherBooks;
    int currentIndex;
    boolean hasRecommend = false;
    private final String bookId;
    private RelativeLayout rootLayout;
    private TextView readButton;
    private TextView addShelfText;
    private ImageView coverImage;
    private TextView nameText;
    private TextView descText;
    private TextView scoreText;
    private RatingBar ratingBar;
    private TextView statusText;

    /**
     * 推荐数据加载回调接口
     */
    public interface RecommendDataListener {
        void onRecommendLoaded(BookChapterEndRecommend recommends);
    }


    /**
     * The request starts right away, so isRecommendAvailable stays false until RecommendCallback
     * has delivered a non-empty list.
     */
    public ChapterEndRecommendView(final String bookId) {
        this.bookId = bookId;
        requestRecommend();
    }

    /**
     * Does nothing if there is no data source or the book id is empty. In that case otherBooks
     * stays null and createView returns an unfilled view.
     */
    private void requestRecommend() {
        if (ReaderServices.getBookDataSource() != null && !TextUtils.isEmpty(bookId)) {
            ReaderServices.getBookDataSource().loadEndRecommend(bookId, new RecommendCallback(this));
        }
    }

    /**
     * 是否有可用的推荐
     */
    public boolean isRecommendAvailable() {
        return hasRecommend;
    }

    /**
     * Returns the inflated view unfilled when no list has arrived or the list is empty. Returns
     * null, and clears hasRecommend, when the book at currentIndex is null or has an empty id. The
     * context is later cast to Activity and to ReaderView2 by the click handlers, so it must be
     * both.
     */
    public View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.chapter_end_recomment_book, null);

        rootLayout = (RelativeLayout) view.findViewById(R.id.bookrecommend);
        readButton = (TextView) view.findViewById(R.id.tv_read);
        addShelfText = (TextView) view.findViewById(R.id.tv_add_shelf);
        coverImage = (ImageView) view.findViewById(R.id.img_book);
        nameText = (TextView) view.findViewById(R.id.tv_bookname);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        scoreText = (TextView) view.findViewById(R.id.tv_score);
        ratingBar = (RatingBar) view.findViewById(R.id.pb_score);
        statusText = (TextView) view.findViewById(R.id.tv_book_status);

        // 设置pb_score的height和图片的一样高

        int border = (int) context.getResources().getDimension(R.dimen.dp_35);
        // The rating bar height defaults to the dp_35 dimension and is replaced by the pixel
        // height of the star drawable. If decoding fails, for example with a null bitmap, the
        // exception is caught and the default stays.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ratingbar_pro_num);
            int imageHeight = bitmap.getHeight();
            border = imageHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = border;
        ratingBar.setLayoutParams(params);

        if (otherBooks != null && otherBooks.size() > 0) {
            int size = otherBooks.size();
            // Each call shows the book at currentIndex. With three books, successive calls show
            // index 0, then 1, then 2. At index 2 a new request is issued, and the next view
            // repeats index 2 unless RecommendCallback has already reset the index to 0.
            final BookChapterEndRecommend.DataBean.OtherBookInfoBean book = otherBooks.get(currentIndex);
            if (book != null && !TextUtils.isEmpty(book.getBookId())) {
                nameText.setText(book.getBookName());
                descText.setText(book.getIntroduction());

                // 加载封面图片
                ImageLoader imageLoader = ImageLoader.with(coverImage);
                // A non-empty cover URL is drawn with rounded corners of radius 10. An empty one
                // goes through a plain load, which leaves the small default book image as a
                // placeholder.
                if (!TextUtils.isEmpty(book.getBookImg())) {
                    imageLoader.loadRounded(book.getBookImg(), R.drawable.default_book_bg_small, 10) ;
                } else {
                    imageLoader.load(book.getBookImg(), R.drawable.default_book_bg_small);
                }
                rootLayout.setVisibility(View.VISIBLE);

                // 设置评分
                boolean endFlag = "03".equals(book.getBookStatue());
                // A status of "03" selects the first label and any other status selects the
                // second. The label text shows the raw grade, for example "8.7".
                float grade = 0;
                if (!TextUtils.isEmpty(book.getGrade())) {
                    grade = Float.valueOf(book.getGrade());
                }
                statusText.setText(endFlag ? "完结" : "连载");
                Typeface typeface = Typeface.createFromAsset(ReaderServices.getAppContext().getAssets(), "font/BebasNeue.ttf");
                scoreText.setTypeface(typeface);
                scoreText.setText(String.valueOf(grade));
                // The stars show half the grade, truncated to one decimal by RoundingMode.DOWN.
                // For example, 8.7 becomes 4.35, which formats as "4.3" and gives 4.3 stars. A
                // grade of 0 formats as ".0", which parses back to 0. The US symbols keep the
                // separator a dot so that parseFloat accepts it.
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                df.setRoundingMode(RoundingMode.DOWN);
                float mGrade = Float.parseFloat(df.format(grade / 2));
                ratingBar.setRating(mGrade);
                // This shelf entry is shared by all three click handlers and is typed as the
                // Type_IxneRen book type.
                final ShelfBook mshelfBook = new ShelfBook();
                mshelfBook.setBookId(book.getBookId());
                mshelfBook.setAuthorName(book.getAuthorName());
                mshelfBook.setBookName(book.getBookName());
                mshelfBook.setBookImgUrl(book.getBookImg());
                mshelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                // 记录推荐书籍的曝光日志
                try {
                    // openVolume is called only when context, item set id and scene id are all
                    // non-empty, while showLoginDialog runs on every filled view. Any exception
                    // from these hooks or from the shelf lookup is printed and swallowed, so the
                    // view is still returned.
                    ReaderServices.ReaderUi readerUi = ReaderServices.getReaderUi();
                    if(readerUi != null) {
                        if (!TextUtils.isEmpty(book.getContext()) && !TextUtils.isEmpty(book.getItemSetId()) && !TextUtils.isEmpty(book.getSceneId())) {
                            readerUi.openVolume(book.getBookId(), book.getContext(), book.getItemSetId(), book.getSceneId());
                        }

                        readerUi.showLoginDialog("RecommendedPositonView", "", "", "reader_pagend_recommend", "reader");

                    }

                    ReaderServices.ReaderController readerController = ReaderServices.getReaderController();
                    if(readerController != null) {
                        // The add-to-shelf label switches to the already-on-shelf text when the
                        // controller reports a cache for this book id.
                        boolean isInShelf = readerController.hasBookCache(book.getBookId());
                        addShelfText.setText(isInShelf ? context.getResources().getString(R.string.txt_exits_add_to_bookshelf) : context.getResources().getString(R.string.txt_add_to_bookshelf));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Ad info is attached only when all three ad fields are non-empty; otherwise the
                // book opens with a null ad info.
                readButton.setOnClickListener(v -> {
                    ReadBookAdInfo adInfo = null;
                    if (!TextUtils.isEmpty(book.getContext()) && !TextUtils.isEmpty(book.getItemSetId()) && !TextUtils.isEmpty(book.getSceneId())) {
                        adInfo = new ReadBookAdInfo();
                        adInfo.setsContext(book.getContext());
                        adInfo.setsItemSetID(book.getItemSetId());
                        adInfo.setsSenceId(book.getSceneId());
                    }
                    ReaderFacade.getInstance().openBookWithAd((Activity) context, mshelfBook, "read", adInfo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                //加入书架
                addShelfText.setOnClickListener(v -> {
                    // Unlike the other handlers, this one calls the reader controller without
                    // checking it for null.
                    ReaderServices.getReaderController().addToShelf(mshelfBook);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Tapping the panel opens the book as an iks book with the same optional ad info,
                // then asks the reader UI to show the book detail. Each step is skipped if its
                // service is absent.
                rootLayout.setOnClickListener(v -> {
                    ReaderBookSetting setting = new ReaderBookSetting(ReaderEnum.ReaderBookType.iks);
                    setting.setBookInfo(mshelfBook);
                    if (!TextUtils.isEmpty(book.getContext()) && !TextUtils.isEmpty(book.getItemSetId()) && !TextUtils.isEmpty(book.getSceneId())) {
                        ReadBookAdInfo adInfo = new ReadBookAdInfo();
                        adInfo.setsContext(book.getContext());
                        adInfo.setsItemSetID(book.getItemSetId());
                        adInfo.setsSenceId(book.getSceneId());
                        setting.setBookAdInfo(adInfo);
                    }
                    ReaderServices.ReaderController readerController = ReaderServices.getReaderController();
                    if(readerController != null) {
                        readerController.openBookWithSetting((ReaderView2) context, setting, "reader_pagend_recommend");
                    }

                    ReaderServices.ReaderUi readerUi = ReaderServices.getReaderUi();
                    if(readerUi != null) {
                        readerUi.showShelfBookDetail(mshelfBook, "RecommendedPositonClick", "", "", "reader_pagend_recommend", "reader");

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });


                // currentIndex is not advanced past the last book. RecommendCallback resets it to
                // 0 when the new list arrives.
                if (currentIndex == size - 1) {
                    // 如果是最后一个推荐书，则重新请求数据
                    requestRecommend();
                } else {
                    currentIndex++;
                }
            } else {
                hasRecommend = false;
                return null;
            }
        }

        return view;
    }

    public List<BookChapterEndRecommend.DataBean.OtherBookInfoBean> getOtherBooks() {
        return otherBooks;
    }
}
