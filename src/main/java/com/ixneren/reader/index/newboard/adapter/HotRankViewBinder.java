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

import com.ixneren.reader.index.newboard.info.BoardRankInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.view.SegmentView;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/** The rankings board: a segment of ranking names over the top books of the checked ranking. */
public class HotRankViewBinder extends ItemViewBinder<NewBoardBaseInfo, HotRankViewBinder.HotRankHolder> {
    Context mContext;
    int mChannel;
    String pageNamme;
    BoardRankInfo selectBoardRankInfo;
    NewBoardBooksStyle2Adapter newBoardBooksAdapter;

    public HotRankViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    @NonNull
    @Override
    protected HotRankHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HotRankHolder(inflater.inflate(R.layout.newboard_board_list_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull HotRankHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardRankInfo> ranks = (List<BoardRankInfo>) item.getData();
        if (ranks == null || ranks.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.title.setVisibility(item.isShowTitle() ? View.GONE : View.VISIBLE);
        newBoardBooksAdapter = null;
        List<String> labels = new ArrayList<>();
        for (BoardRankInfo rank : ranks) {
            labels.add(rank.getName());
        }
        holder.segmentView.setOnItemCheckedListener(new BoardRankCheckedListener(this, ranks, holder, item));
        holder.segmentView.clearCheck();
        holder.segmentView.setItems(labels);
        holder.moreButton.setOnClickListener(new RankMoreClickListener(this, item));
    }

    class HotRankHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView moreButton;
        final SegmentView segmentView;
        final RecyclerView recyclerView;

        HotRankHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_board_title);
            moreButton = itemView.findViewById(R.id.tv_look_more);
            segmentView = itemView.findViewById(R.id.newboard_segment_view);
            recyclerView = itemView.findViewById(R.id.newboard_recyclerView);
            itemView.findViewById(R.id.newboard_tab_scroll).setVisibility(View.GONE);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            recyclerView.addItemDecoration(new RankSpacingDecoration(this, HotRankViewBinder.this));
        }
    }
}
