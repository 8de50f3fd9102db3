/*
 * Shows a book-stack page made of groups of picture boards and category tiles. setItems takes a
 * flat list and inserts a spacer row wherever the type changes between neighbours. It also numbers
 * each entry within its own group, and that number is what a board shows as its place.
 * getItemViewType maps type 10 to a board row, type 11 to a category row and anything else to a
 * one-pixel empty row, and onCreateViewHolder builds the matching holder. Tile and board sizes are
 * fixed fractions of the screen width read once in the constructor. Taps on either kind of row
 * pass the bound info to a jump helper along with the adapter's context.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.index.entity.BookStacksInfo;
import com.ixneren.reader.index.view.BoardImageView;
import com.ixneren.reader.util.AddShelfCoverBitmaps;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class BookStacksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_EMPTY = 0;
    public static final int VIEW_BOARD = 1;
    public static final int VIEW_CLASSIFY = 2;

    Context mContext;

    private List<BookStacksInfo> mItems;

    private LayoutInflater mInflater;

    private ViewGroup mRootView;

    private int mScreenWidth;

    public BookStacksAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        // The first element of the returned pair is used as the width in pixels that every board
        // and tile is sized against.
        mScreenWidth = NetworkUtils.getScreenSize().first;
    }

    /**
     * Nulls the context and empties the list without calling notifyDataSetChanged, so an attached
     * RecyclerView is not told that the rows are gone. Clicks bound after this point pass a null
     * context to the jump helper.
     */
    public void destroy() {
        mContext = null;
        mItems.clear();
    }

    @Override
    public int getItemViewType(int position) {
        BookStacksInfo item = getItem(position);
        if (item != null) {
            if (item.getType() == 10) {
                return VIEW_BOARD;
            } else if (item.getType() == 11) {
                return VIEW_CLASSIFY;
            }
        }
        return VIEW_EMPTY;
    }

    /**
     * Returns null for any position outside 0 to getItemCount()-1 instead of throwing.
     * getItemViewType relies on this and maps such a position to VIEW_EMPTY.
     */
    public BookStacksInfo getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty holders need no binding. Board and category holders are only created for positions
        // whose item exists and has type 10 or 11, so bind never receives null here.
        if (holder instanceof BoardViewHolder) {
            ((BoardViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof ClassifyViewHolder) {
            ((ClassifyViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (mRootView == null) mRootView = parent;

        if (viewType == VIEW_BOARD) {
            holder = new BoardViewHolder(mInflater.inflate(R.layout.item_stacks_board_layout, parent, false));
        } else if (viewType == VIEW_CLASSIFY) {
            holder = new ClassifyViewHolder(mInflater.inflate(R.layout.item_stacks_classify_layout, parent, false));
        } else {
            // The filler row is full width and one pixel high, so it separates groups while taking
            // almost no space.
            View emptyView = new View(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            emptyView.setLayoutParams(params);
            holder = new EmptyViewHolder(emptyView);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The incoming list is copied before the loop, so the caller's list is never read again
     * afterwards. For example, types 10,10,11,11,11 become board 0, board 1, filler, category 0,
     * category 1, category 2. The index restarts at 0 after each filler, and each info's position
     * is set on the caller's own objects. A null or empty input leaves the adapter empty but still
     * notifies.
     */
    public void setItems(List<BookStacksInfo> items) {
        mItems.clear();

        if (items != null && !items.isEmpty()) {
            List<BookStacksInfo> infoList = new ArrayList<>(items.size());
            infoList.addAll(items);

            int index = 0;
            BookStacksInfo preView = null;
            for (BookStacksInfo info : infoList) {
                // a spacer item separates groups of different types
                if (preView != null && info.getType() != preView.getType()) {
                    BookStacksInfo emptyInfo = new BookStacksInfo(-1);
                    mItems.add(emptyInfo);
                    index = 0;
                }
                info.setPosition(index++);
                mItems.add(info);
                preView = info;
            }

            infoList.clear();
        }

        notifyDataSetChanged();
    }

    class BoardViewHolder extends RecyclerView.ViewHolder {

        private BoardImageView boardView;
        private View textLayout;
        private TextView placeText;
        private TextView nameText;
        private TextView authorText;

        public BoardViewHolder(View itemView) {
            super(itemView);
            boardView = itemView.findViewById(R.id.item_stacks_board_view);
            textLayout = itemView.findViewById(R.id.item_stacks_board_text_layout);
            placeText = itemView.findViewById(R.id.item_stacks_board_place);
            nameText = itemView.findViewById(R.id.item_stacks_board_name);
            authorText = itemView.findViewById(R.id.item_stacks_board_author);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boardView.getLayoutParams();
            // Boards are 34% of the screen wide and 42% of that high. On a 1080-pixel screen that
            // gives 367 by 154, because each value is truncated by the int cast.
            params.width = (int) (mScreenWidth * 0.34);
            params.height = (int) (params.width * 0.42);
        }

        public void bind(BookStacksInfo item) {
            // Clears any picture left by a recycled view before a new load starts.
            boardView.setImageBitmap(null);
            boardView.setTag(item.getImage());
            if (TextUtils.isEmpty(item.getImage())) {
                boardView.setImageDefault(false);
            } else {
                boardView.setImageDefault(false);
                // The drawable is passed with the URL, and a radius of 4dp is converted to pixels
                // for the rounded load.
                ImageLoader.with(boardView).loadRound(item.getImage(), R.drawable.default_book_bg_small, NetworkUtils.dip2px(4));
            }
            // A board that names a book shows its place in the group, its name and its author under the picture.
            boolean named = !TextUtils.isEmpty(item.getName());
            textLayout.setVisibility(named ? View.VISIBLE : View.GONE);
            placeText.setVisibility(named ? View.VISIBLE : View.GONE);
            // Shows the position from setItems plus one, so the first board of each group reads 1.
            placeText.setText(String.valueOf(item.getPosition() + 1));
            nameText.setText(item.getName());
            authorText.setText(item.getAuthor());

            boardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookStackJumpBannerUtils.jump(mContext, item, RedMarkUtil.FROM_NEW_BOARD);
                }
            });
        }
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {

        private ImageView classifyIcon;
        private ImageView tagIcon;
        private TextView classifyText;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            classifyIcon = itemView.findViewById(R.id.item_stacks_classify_iv);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) classifyIcon.getLayoutParams();
            // Tiles are 13% of the screen wide and 1.32 times that high. On a 1080-pixel screen
            // 140.4 becomes 140 and 184.8 becomes 184.
            params.width = (int) (mScreenWidth * 0.13);
            params.height = (int) (params.width * 1.32);
            tagIcon = itemView.findViewById(R.id.item_stacks_tag_iv);
            classifyText = itemView.findViewById(R.id.item_stacks_classify_tv);
        }

        public void bind(BookStacksInfo item) {
            // Tag values 1 to 3 each show their own badge. Any other value clears and hides the
            // badge, so a recycled view does not keep a badge from an earlier row.
            switch (item.getTag()) {
                case 1:
                    tagIcon.setImageResource(R.drawable.icon_classify_1);
                    tagIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tagIcon.setImageResource(R.drawable.icon_classify_2);
                    tagIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tagIcon.setImageResource(R.drawable.icon_classify_3);
                    tagIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    tagIcon.setImageBitmap(null);
                    tagIcon.setVisibility(View.GONE);
                    break;
            }
            classifyText.setText(item.getName());

            classifyIcon.setTag(item.getImage());
            // With no image URL the default cover is shown. With a URL, a cached bitmap is used if
            // it has not been recycled. Otherwise the default cover is shown while the image
            // loads.
            if (TextUtils.isEmpty(item.getImage())) {
                classifyIcon.setImageBitmap(AddShelfCoverBitmaps.getDefaultCover());
            } else {
                Bitmap bitmap = AddShelfCoverBitmaps.getCachedCover(item.getImage());
                if (bitmap != null && !bitmap.isRecycled()) {
                    classifyIcon.setImageBitmap(bitmap);
                } else {
                    classifyIcon.setImageBitmap(AddShelfCoverBitmaps.getDefaultCover());
                    ImageLoader.with(classifyIcon).load(item.getImage(), new GlideSimpleTarget<Bitmap>(classifyIcon, item.getImage()) {
                        @Override
                        public void onGlideResourceReady(ImageView imageView, String tag, Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // The callback ignores an empty tag and a missing or recycled bitmap.
                            // Otherwise it displays the bitmap returned by cacheCover rather than
                            // the raw download, so later binds with the same URL find it in the
                            // cache.
                            if (TextUtils.isEmpty(tag) || bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            Bitmap displayBitmap = AddShelfCoverBitmaps.cacheCover(tag, bitmap);
                            if (imageView != null) imageView.setImageBitmap(displayBitmap);
                        }
                    });
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookStackJumpBannerUtils.jump(mContext, item, RedMarkUtil.FROM_NEW_BOARD);
                }
            });
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View emptyView) {
            super(emptyView);
        }
    }

}
