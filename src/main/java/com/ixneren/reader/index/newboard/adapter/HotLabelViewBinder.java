package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.newboard.info.BoardLabelInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.List;

/** The hot-category board: a scrollable row of channel tabs over the books of the selected one. */
public class HotLabelViewBinder extends ItemViewBinder<NewBoardBaseInfo, HotLabelViewBinder.HotLabelViewHolder> {
    Context mContext;
    int mChannel;
    String pageNamme;
    BoardLabelInfo.PdInfo selectPdInfo;
    NewBoardBooksStyle3Adapter newBoardBooksAdapter;

    public HotLabelViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    @NonNull
    @Override
    protected HotLabelViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HotLabelViewHolder(inflater.inflate(R.layout.newboard_board_list_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull HotLabelViewHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardLabelInfo> labels = (List<BoardLabelInfo>) item.getData();
        if (labels == null || labels.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.title.setVisibility(item.isShowTitle() ? View.GONE : View.VISIBLE);
        holder.moreButton.setOnClickListener(new HotLabelViewMoreListener(this, item));
        holder.tabContainer.removeAllViews();
        selectPdInfo = null;
        newBoardBooksAdapter = null;
        int pad = NetworkUtils.dip2px(10);
        for (int i = 0; i < labels.size(); i++) {
            BoardLabelInfo label = labels.get(i);
            BoardLabelInfo.PdInfo pdInfo = label.getPdInfoList();
            if (pdInfo == null) {
                pdInfo = new BoardLabelInfo.PdInfo();
                pdInfo.setPdName(label.getName());
            }
            TextView tab = new TextView(mContext);
            tab.setId(i);
            tab.setText(label.getName());
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new HotLabelTabClickListener(this, pdInfo, labels, holder.recyclerView,
                    holder.scrollView, item.getName(), item.getId() + ""));
            holder.tabContainer.addView(tab);
        }
        holder.tabContainer.getChildAt(0).performClick();
    }

    /** Scrolls the tab row so that the tapped tab sits in the middle. */
    final void getCenterItem(HorizontalScrollView scrollView, View tab) {
        int x = tab.getLeft() + tab.getWidth() / 2 - scrollView.getWidth() / 2;
        scrollView.smoothScrollTo(Math.max(0, x), 0);
    }

    class HotLabelViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView moreButton;
        final HorizontalScrollView scrollView;
        final LinearLayout tabContainer;
        final RecyclerView recyclerView;

        HotLabelViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_board_title);
            moreButton = itemView.findViewById(R.id.tv_look_more);
            scrollView = itemView.findViewById(R.id.newboard_tab_scroll);
            tabContainer = itemView.findViewById(R.id.newboard_tab_container);
            recyclerView = itemView.findViewById(R.id.newboard_recyclerView);
            itemView.findViewById(R.id.newboard_segment_view).setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.addItemDecoration(new HotLabelItemDecoration(this, HotLabelViewBinder.this));
        }
    }
}
