/*
 * Grid adapter for recommended books, laid out three per row, with each cell sized from the screen
 * width. convert computes one column width and applies it to the cover and both text views. It
 * then pads the cell by its column and row. Finally it shows the cover from the bitmap cache, or
 * loads it through ImageLoader and wraps it with ShelfCoverBitmaps.createBookCover.
 */
package com.ixneren.player.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.entity.BookDetail;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.List;

public class PlayerLookAdapter extends CommonAdapter<BookDetail> {

    /**
     * Screen width, read once when the adapter is created.
     */
    private int mWidth = NetworkUtils.getScreenSize().first;
    /**
     * These padding fields are recomputed on every convert call from resources and the screen
     * width.
     */
    private int left;
    private int firstLeft;
    private int lastRight;
    private int top;


    public PlayerLookAdapter(Context context, List<BookDetail> datas) {
        super(context, datas);
    }

    @Override
    protected int getResId() {
        return R.layout.item_search_recommend_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, BookDetail bookDetail, int position) {
        ImageView bookIv = holder.getRootView().findViewById(R.id.item_search_recommend_iv);
        TextView bookNameTv = holder.getRootView().findViewById(R.id.item_search_recommend_tv);
        TextView authorTv = holder.getRootView().findViewById(R.id.item_search_author_tv);

        top = mContext.getResources().getDimensionPixelSize(R.dimen.board_book_top);
        firstLeft = mContext.getResources().getDimensionPixelSize(R.dimen.search_keyword_first_left);
        lastRight = mContext.getResources().getDimensionPixelSize(R.dimen.search_keyword_first_left);
        // Integer maths: on a 1080 px screen, (int)(1080 * 0.069) is 74, and halving gives 37 px
        // for each inner side of a cell.
        left = (int) (mWidth * 0.069) / 2;
        // A row holds three cells with two inner paddings each, plus the two outer paddings. For
        // example, with 1080, left 37 and outer edges of 30: (1080 - 148 - 60) / 3 = 290 px.
        int width = (mWidth - left * 2 * 2 - firstLeft - lastRight) / 3;

        LinearLayout.LayoutParams bookParams = (LinearLayout.LayoutParams) bookIv.getLayoutParams();
        bookParams.width = width;
        // The cover keeps a 1:1.4 shape, so a width of 290 px gives a height of 406 px.
        bookParams.height = (int) (bookParams.width * 1.4);
        bookParams.gravity = Gravity.CENTER_HORIZONTAL;
        bookIv.setLayoutParams(bookParams);

        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) bookNameTv.getLayoutParams();
        nameParams.width = width;
        nameParams.gravity = Gravity.CENTER_HORIZONTAL;
        bookNameTv.setLayoutParams(nameParams);

        LinearLayout.LayoutParams authorParams = (LinearLayout.LayoutParams) authorTv.getLayoutParams();
        authorParams.width = width;
        authorParams.gravity = Gravity.CENTER_HORIZONTAL;
        authorTv.setLayoutParams(authorParams);

        // Uses the position stored in BookDetail, not the adapter position; positions 0 to 2 form
        // the first row and get top padding above.
        boolean firstLine = bookDetail.getPosition() >= 3 ? false : true;
        int leftPadding = left;
        int rightPadding = left;

        // Column 0 takes firstLeft on its left and column 2 takes lastRight on its right, while
        // the middle column keeps left on both sides. lastRight reads the same dimension as
        // firstLeft, so the two outer edges match.
        if (bookDetail.getPosition() % 3 == 0) {
            leftPadding = firstLeft;
        } else if (bookDetail.getPosition() % 3 == 2) {
            rightPadding = lastRight;
        }

        holder.itemView.setPadding(leftPadding, firstLine ? top : 0, rightPadding, top);

        Bitmap coverBitmap = ShelfCoverBitmaps.getCachedBitmap(bookDetail.getCover());
        if (coverBitmap == null || coverBitmap.isRecycled()) {
            // Tags the view with the cover url and shows the default cover until the load
            // finishes.
            bookIv.setTag(bookDetail.getCover());
            bookIv.setImageBitmap(ShelfCoverBitmaps.getDefaultBookCover());
            if (!TextUtils.isEmpty(bookDetail.getCover())) {

                ImageLoader.with(bookIv)
                        .load(bookDetail.getCover(), new GlideSimpleTarget<Bitmap>(bookIv, bookDetail.getCover()) {

                            @Override
                            public void onGlideResourceReady(ImageView view, String flag, Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // flag is the cover url handed to the target; an empty url or a
                                // missing or recycled bitmap leaves the default cover in place.
                                if (TextUtils.isEmpty(flag) || (null == bitmap) || bitmap.isRecycled()) {
                                    return;
                                }
                                Bitmap newCover = ShelfCoverBitmaps.createBookCover(flag, bitmap);

                                if (view != null) {
                                    view.setImageBitmap(newCover);
                                }
                            }


                        });


            }
        } else {
            bookIv.setImageBitmap(coverBitmap);
        }

        bookNameTv.setText(bookDetail.getName());

        // A value with a decimal point gets the ten-thousands suffix. For example, "1.5" shows
        // 1.5万人气值 while "800" shows 800人气值.
        if (bookDetail.getPopularity().contains(".")){
            authorTv.setText(bookDetail.getPopularity() + "万人气值");
        }else{
            authorTv.setText(bookDetail.getPopularity() + "人气值");
        }

    }

}
