package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.ImageLoader;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.xiadu.book.R;

import java.util.Collections;
import java.util.List;

/** Books of a board as covers with name and popularity; a tap opens the book's detail page. */
public class NewBoardBooksAdapter extends RecyclerView.Adapter<NewBoardBooksAdapter.BookViewHolder> {
    private List<BoardBookInfo> bookInfoList = Collections.emptyList();
    Context mContext;
    private int mChannel;
    String pageNamme;
    private final String type;

    public NewBoardBooksAdapter(Context context, int channel, String pageName, String type) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
        this.type = type;
    }

    /** Kept as given; callers refresh the adapter themselves. */
    public void setPosts(@NonNull List<BoardBookInfo> posts) {
        bookInfoList = posts;
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newboard_book_verital_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        BoardBookInfo bookInfo = bookInfoList.get(position);
        ImageLoader.with(holder.bookImage).load(bookInfo.getCover(), R.mipmap.ic_default_book, 0);
        holder.bookNameView.setText(TextUtils.isEmpty(bookInfo.getName()) ? "" : bookInfo.getName());
        String popularity = bookInfo.getPopularity();
        holder.popularityView.setText(TextUtils.isEmpty(popularity) ? ""
                : popularity.contains(".") ? popularity + "万人气" : popularity + "人气");
        holder.itemView.setOnClickListener(new BoardBookClickListener(this, bookInfo));
    }

    @Override
    public int getItemCount() {
        return bookInfoList.size();
    }

    /** Records where the book was opened from and sends the plate and position clicks. */
    final void sendSensAction(BoardBookInfo bookInfo) {
        try {
            ShelfBook book = new ShelfBook();
            book.setBookName(bookInfo.getName());
            book.setBookId(bookInfo.getBookId());
            book.setAuthorName(bookInfo.getAuthor());
            book.setStatus(bookInfo.getStatus());
            RecReporter.getInstance().putPageInfo(book.getBookId(), pageNamme, bookInfo.getBoardName());
            SensorsTracker.getInstance().trackShelfBookEvent(book, "boutiquePlateClick",
                    bookInfo.getBoardName(), type, "", pageNamme);
            SensorsTracker.getInstance().trackShelfBookEvent(book, "RecommendedPositonClick",
                    bookInfo.getBoardName(), bookInfo.getBoardId() + "", type, "", pageNamme, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        final ImageView bookImage;
        final TextView bookNameView;
        final TextView popularityView;

        BookViewHolder(View itemView) {
            super(itemView);
            bookImage = itemView.findViewById(R.id.book_image);
            bookNameView = itemView.findViewById(R.id.tv_book_name);
            popularityView = itemView.findViewById(R.id.tv_renqi);
        }
    }
}
