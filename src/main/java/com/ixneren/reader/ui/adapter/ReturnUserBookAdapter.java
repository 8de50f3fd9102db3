/*
 * Binds rows of recommended books, each with an add-to-shelf button, and acts on them. convert
 * fills a row from a BookInfo and asks the database service whether the book is already shelved to
 * set the button state. It hands this adapter to click listeners that call addBookShelf or
 * toBookDetail. addAllBook walks the items and adds each one not yet on the shelf, posting one
 * message per book added.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.entity.BookDetail;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.List;

public class ReturnUserBookAdapter extends CommonAdapter<BookInfo> {

    public ReturnUserBookAdapter(Context context, List<BookInfo> datas) {
        super(context, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, final BookInfo book, int position) {
        ImageView mBookCoverImg = (ImageView) holder.itemView.findViewById(R.id.iv_return_user_book_cover);
        TextView mBookNameTv = (TextView) holder.itemView.findViewById(R.id.tv_return_user_book_name);
        TextView mBookScoreTv = (TextView) holder.itemView.findViewById(R.id.tv_return_user_book_score);
        TextView mBookDesTv = (TextView) holder.itemView.findViewById(R.id.tv_return_user_book_des);
        TextView mBookAttrTv = (TextView) holder.itemView.findViewById(R.id.tv_return_user_book_attr);
        Button mBookAddBookShelfBtn = ((Button) holder.itemView.findViewById(R.id.btn_return_user_book_add_book_shelf));
        mBookNameTv.setText(book.getBookName());
        mBookDesTv.setText(book.getIntroduction());
        // Joins status, category and word count with " | "; e.g. status "03", category "C" and
        // count "W" give "完结 | C | W".
        mBookAttrTv.setText(getBookAttr(getBookState(book.getBookStatue()), book.getCategoryName(), book.getWordCount()));
        // One database-service query per bind decides the button: shelved books get a disabled
        // gray button, and others an enabled themed one.
        if (isAddBookShelf(book.getBookId())) {
            mBookAddBookShelfBtn.setEnabled(false);
            mBookAddBookShelfBtn.setText("已在书架");
            mBookAddBookShelfBtn.setTextColor(mContext.getResources().getColor(com.cysanor.mt.R.color.gray_999));
            mBookAddBookShelfBtn.setBackgroundResource(R.drawable.bg_btn_theme_stroke_gray);
        } else {
            mBookAddBookShelfBtn.setEnabled(true);
            mBookAddBookShelfBtn.setText("加入书架");
            mBookAddBookShelfBtn.setTextColor(mContext.getResources().getColor(com.cysanor.mt.R.color.mfszs));
            mBookAddBookShelfBtn.setBackgroundResource(R.drawable.bg_btn_theme_stroke);
        }
        if (!TextUtils.isEmpty(book.getGrade())) {
            // Float.valueOf throws NumberFormatException for a non-numeric grade; an empty or null
            // grade clears the score instead.
            FontUtils.setScore(Float.valueOf(book.getGrade()), mBookScoreTv, R.color.color_FB6D84);
        } else {
            mBookScoreTv.setText("");
        }

        // The target carries the requested URL, so setBookCover receives it together with the
        // decoded bitmap.
        ImageLoader.with(mBookCoverImg).loadBitmap(book.getBookImg(), new GlideSimpleTarget<Bitmap>(mBookCoverImg, book.getBookImg()) {
            @Override
            public void onGlideResourceReady(ImageView view, String url, Bitmap resource, Transition<? super Bitmap> transition) {
                setBookCover(view, url, resource);
            }
        });

        // The listener receives this adapter, the button and the book.
        mBookAddBookShelfBtn.setOnClickListener(new ReturnBookAddClickListener(this, mBookAddBookShelfBtn, book));

        holder.itemView.setOnClickListener(new ReturnBookDetailClickListener(this, book));
    }

    @Override
    protected int getResId() {
        return R.layout.item_return_user_book_layout;
    }

    /**
     * Copies only id, author, name and cover into a new ShelfBook of type Type_IxneRen, then
     * posts message 519 with arg1 0. One message is sent for each book added.
     */
    final void addBookShelf(BookInfo mBookInfo) {
        ShelfBook book = new ShelfBook();
        book.setBookId(mBookInfo.getBookId());
        book.setAuthorName(mBookInfo.getAuthorName());
        book.setBookName(mBookInfo.getBookName());
        book.setBookImgUrl(mBookInfo.getBookImg());
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        // The second argument labels where the add came from.
        BookshelfManager.getInstance().addBookToShelf(book, "书城推书弹窗");
        Message msgEnd = new Message();
        msgEnd.what = 519;
        msgEnd.arg1 = 0;
        MessageCenter.sendMessage(msgEnd);
    }

    /**
     * Copies the listing fields into a BookDetail and opens its detail page. It then reports a
     * recommendation click built from a ShelfBook that mirrors the detail.
     */
    final void toBookDetail(BookInfo mBookInfo) {
        BookDetail bookDetail = new BookDetail();
        bookDetail.setAuthor(mBookInfo.getAuthorName());
        bookDetail.setBookId(mBookInfo.getBookId());
        bookDetail.setCover(mBookInfo.getBookImg());
        bookDetail.setName(mBookInfo.getBookName());
        bookDetail.setSummary(mBookInfo.getIntroduction());
        bookDetail.setType(mBookInfo.getCategoryName());
        bookDetail.setTraceInfo(mBookInfo.getTraceInfo());
        // Only a value starting with '#' is parsed, after trimming; anything else, including null,
        // falls back to white. The prefix test runs before trim, so " #fff" becomes white, and a
        // malformed value after '#' makes Color.parseColor throw IllegalArgumentException.
        bookDetail.setTypeColor(!TextUtils.isEmpty(mBookInfo.getCategoryColor())
                && mBookInfo.getCategoryColor().startsWith("#") ? Color.parseColor(mBookInfo.getCategoryColor().trim()) : Color.parseColor("#ffffff"));
        bookDetail.setWords(mBookInfo.getWordCount());
        ReaderNavigator.openBookDetailForBook(mContext, bookDetail, "boutique_page");
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(bookDetail.getBookId());
        shelfBook.setBookName(bookDetail.getName());
        shelfBook.setAuthorName(bookDetail.getAuthor());
        shelfBook.setStatus(bookDetail.getStatus());
        SensorsTracker.getInstance().trackRecommendedClick(shelfBook, "RecommendedPositonClick", "弹窗推荐", "", "", "书城");
    }

    private String getBookAttr(String state, String categroyName, String wordCount) {
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(state).append(" | ").append(categroyName).append(" | ").append(wordCount);
        return mStringBuffer.toString();
    }

    private String getBookState(String state) {
        String bookState;
        // Only "03" counts as finished; null, empty or any other code shows as serialized.
        if (!TextUtils.isEmpty(state) && state.equals("03")) {
            bookState = "完结";
        } else {
            bookState = "连载";
        }
        return bookState;
    }

    /**
     * A RemoteException is logged and reported as not shelved, so the button stays enabled.
     */
    private boolean isAddBookShelf(String bookId) {
        boolean hasBook = false;
        try {
            hasBook = GlobalApp.getDbService().isBookInShelf(bookId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return hasBook;
    }

    private void setBookCover(ImageView view, String url, Bitmap mBitmap) {
        // Skips an empty URL or a missing or recycled bitmap, leaving whatever image the view
        // already shows.
        if (!TextUtils.isEmpty(url) && mBitmap != null && !mBitmap.isRecycled()) {
            view.setImageBitmap(ShelfCoverBitmaps.createBookCover(url, mBitmap));
        }
    }

    /**
     * Checks each item against the shelf before adding it, so shelved books are skipped; each
     * added book posts its own message 519.
     */
    public void addAllBook() {
        for (int i = 0; i < mItems.size(); i++) {
            BookInfo book = mItems.get(i);
            if (!isAddBookShelf(book.getBookId())) {
                addBookShelf(book);
            }
        }
    }
}
