/*
 * Binds a horizontally scrolling list of board books, each showing a cover and a name. When the
 * adapter's tag is "HotRankViewBinder", each row also shows a numbered rank badge with a tinted
 * icon and a popularity label; otherwise it shows plain rank text. setPosts supplies the list,
 * which onBindViewHolder reads by position, and every bound row gets a click listener holding this
 * adapter and that row's book. sendSensAction turns a BoardBookInfo into a ShelfBook and reports
 * page info and two click events, using the page name, type and optional second name stored on the
 * adapter.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.Collections;
import java.util.List;

/**
 * 横着的书列表
 */

public class NewBoardBooksStyle2Adapter extends RecyclerView.Adapter<NewBoardBooksStyle2Adapter.BookViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setPosts is called.
     */
    private List<BoardBookInfo> bookInfoList = Collections.emptyList();
    Context mContext;
    private int mChannel = -1;

    String pageNamme;
    /**
     * TYPE is sent as the type label in both tracking events; tag chooses the rank-badge layout in
     * onBindViewHolder and must be non-null there, since equals is called on it.
     */
    private String TYPE,tag;

    public NewBoardBooksStyle2Adapter(Context mContext, int channel, String pageName, String type,String tag) {
        this.mContext = mContext;
        this.mChannel = channel;
        this.pageNamme = pageName;
        this.TYPE = type;
        this.tag = tag;
    }

    /**
     * Icon tint per rank: positions 0 to 5 read this array, and later positions fall back to the
     * same value as its last entry.
     */
    private String[] bgColors = new String[]{"#FF2C58", "#F73729", "#F96C29", "#AB9489", "#B6A09A", "#B6A09A"};

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newboard_book_horital_book_item, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BookViewHolder holder, int position) {
        final BoardBookInfo bookInfo = bookInfoList.get(position);
        ImageLoader.with(holder.bookImage).load(bookInfo.getCover(), R.mipmap.ic_default_book, 0);
        holder.bookNameView.setText(TextUtils.isEmpty(bookInfo.getName()) ? "" : bookInfo.getName());
        // Rank numbers are 1-based: position 0 shows "1" tinted with bgColors[0], while position 7
        // shows "8" with the fallback color.
        if(tag.equals("HotRankViewBinder")){
            holder.rankBgs.setVisibility(View.VISIBLE);
            holder.rankNumber.setText(String.valueOf(position + 1));
            holder.rankIcon.setColorFilter(Color.parseColor(position < 6 ? bgColors[position] : "#B6A09A"));
            // A popularity containing a decimal point is shown in units of 万: "1.5" becomes
            // "1.5万人气", while "800" becomes "800人气".
            holder.ranksView.setText(bookInfo.getPopularity().contains(".") ? bookInfo.getPopularity() + "万人气" : bookInfo.getPopularity() + "人气");
        }else {
            holder.rankBgs.setVisibility(View.GONE);
            // Other tags hide the badge and show the book's rank info text, or an empty string
            // when it has none.
            holder.ranksView.setText(TextUtils.isEmpty(bookInfo.getRankInfo()) ? "" : bookInfo.getRankInfo());
        }

        holder.itemView.setOnClickListener(new BoardBookStyle2ClickListener(this,bookInfo));
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter afterwards for the
     * RecyclerView to redraw with the new data.
     */
    public void setPosts(@NonNull List<BoardBookInfo> posts) {
        bookInfoList = posts;
    }

    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout imgContainer;
        private final ImageView bookImage;
        private final TextView bookNameView;
        private final TextView ranksView;
        private final View rankBgs;
        private TextView rankNumber;
        private ImageView rankIcon;

        BookViewHolder(View itemView) {
            super(itemView);

            imgContainer = itemView.findViewById(R.id.imgContainer);
            bookImage = itemView.findViewById(R.id.book_image);
            bookNameView = itemView.findViewById(R.id.tv_book_name);
            ranksView = itemView.findViewById(R.id.tv_ranks);


           rankBgs = itemView.findViewById(R.id.rank_bgs);
           rankNumber = itemView.findViewById(R.id.tvRanks);
           rankIcon= itemView.findViewById(R.id.imgRanks);
        }
    }

    /**
     * Sent as an extra name argument of the RecommendedPositonClick event; stays null until
     * setSecondName is called.
     */
    private String secondName;
    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    /**
     * Copies name, id, author and status into a ShelfBook and records the page name and board name
     * for that book id. It then sends a boutiquePlateClick event and a RecommendedPositonClick
     * event that carries the board id as text. Any exception from these steps is printed and not
     * rethrown.
     */
    final void sendSensAction(BoardBookInfo bookInfo){
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getName());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthor());
            book.setStatus(bookInfo.getStatus());

            RecReporter.getInstance().putPageInfo(book.getBookId(), pageNamme, bookInfo.getBoardName());
            SensorsTracker.getInstance().trackShelfBookEvent(book, "boutiquePlateClick",
                    bookInfo.getBoardName(),
                    TYPE,
                    "", pageNamme
            );
            SensorsTracker.getInstance().trackShelfBookEvent(book, "RecommendedPositonClick",
                    bookInfo.getBoardName(), bookInfo.getBoardId() + "",
                    TYPE, secondName, pageNamme,
                    "toDetails"
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
