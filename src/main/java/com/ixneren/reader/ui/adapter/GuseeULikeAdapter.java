package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiadu.book.R;

import java.util.List;

/** The "guess you like" book list: cover, name, author and intro; a tap opens the book. */
public class GuseeULikeAdapter extends RecyclerView.Adapter<GuseeULikeAdapter.BookHolder> {
    final Context mContext;
    final String id;
    final String name;
    final String pageName;
    private final List<BoardBookInfo> books;

    public GuseeULikeAdapter(Context context, List<BoardBookInfo> books, String id, String name, String pageName) {
        this.mContext = context;
        this.books = books;
        this.id = id;
        this.name = name;
        this.pageName = pageName;
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        final GuseeULikeAdapter adapter;
        final ImageView cover;
        final TextView title;
        final TextView author;
        final TextView intro;

        BookHolder(GuseeULikeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            cover = (ImageView) itemView.findViewById(R.id.guess_book_cover);
            title = (TextView) itemView.findViewById(R.id.guess_book_name);
            author = (TextView) itemView.findViewById(R.id.guess_book_author);
            intro = (TextView) itemView.findViewById(R.id.guess_book_intro);
        }
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        BoardBookInfo book = books.get(position);
        holder.title.setText(book.getName());
        holder.author.setText(book.getAuthor());
        holder.intro.setText(book.getSummary());
        ImageLoader.getInstance().displayImage(book.getCover(), holder.cover);
        holder.itemView.setOnClickListener(new GuseeBookClickListener(holder, book));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}
