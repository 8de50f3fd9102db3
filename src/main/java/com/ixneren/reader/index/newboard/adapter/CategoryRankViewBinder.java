package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.List;

/** A ranking board whose books show two to a row with their rank info. */
public class CategoryRankViewBinder extends ItemViewBinder<NewBoardBaseInfo, CategoryRankViewBinder.CategoryRankViewHolder> {
    private static final String TYPE = "排行榜top1样式";
    Context mContext;
    int mChannel;
    String pageNamme;

    public CategoryRankViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    @NonNull
    @Override
    protected CategoryRankViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CategoryRankViewHolder(inflater.inflate(R.layout.newboard_board_list_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull CategoryRankViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardBookInfo> books = (List<BoardBookInfo>) item.getData();
        if (books == null || books.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.title.setVisibility(item.isShowTitle() ? View.GONE : View.VISIBLE);
        NewBoardBooksStyle2Adapter adapter = new NewBoardBooksStyle2Adapter(mContext, mChannel, pageNamme, TYPE, "CategoryRankViewBinder");
        adapter.setPosts(books);
        adapter.setSecondName(item.getName());
        holder.recyclerView.setAdapter(adapter);
    }

    class CategoryRankViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView recyclerView;

        CategoryRankViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_board_title);
            recyclerView = itemView.findViewById(R.id.newboard_recyclerView);
            itemView.findViewById(R.id.tv_look_more).setVisibility(View.GONE);
            itemView.findViewById(R.id.newboard_tab_scroll).setVisibility(View.GONE);
            itemView.findViewById(R.id.newboard_segment_view).setVisibility(View.GONE);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recyclerView.addItemDecoration(new CategoryRankItemDecoration(this, CategoryRankViewBinder.this));
        }
    }
}
