package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BoardHotLabelInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import client.ext.board.common.UrlRouter;

/** The hot-tags board: columns of text tags scrolling sideways; a tag opens its category list. */
public class HotTagsViewBinder extends ItemViewBinder<NewBoardBaseInfo, HotTagsViewBinder.HotTagsHolder> {
    Context mContext;
    int mChannel;
    String pageNamme;

    public HotTagsViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    @NonNull
    @Override
    protected HotTagsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new HotTagsHolder(inflater.inflate(R.layout.newboard_board_list_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull HotTagsHolder holder, @NonNull NewBoardBaseInfo item) {
        List<BoardHotLabelInfo> groups = (List<BoardHotLabelInfo>) item.getData();
        if (groups == null || groups.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.title.setVisibility(item.isShowTitle() ? View.GONE : View.VISIBLE);
        holder.moreButton.setOnClickListener(new TagsMoreClickListener(this, item));
        holder.adapter.setGroups(groups);
    }

    final void openTag(BoardHotLabelInfo.LabelInfo label) {
        UrlRouter.open(mContext, "client://store_child?flid=" + label.getId() + "&pindaoId=" + label.getPindaoId()
                + "&mBoardName=" + Uri.encode(label.getName()) + "&from=" + Uri.encode(pageNamme));
    }

    class HotTagsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView moreButton;
        final RecyclerView recyclerView;
        final ColumnAdapter adapter = new ColumnAdapter();
        int scrollPosition;

        HotTagsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_board_title);
            moreButton = itemView.findViewById(R.id.tv_look_more);
            recyclerView = itemView.findViewById(R.id.newboard_recyclerView);
            itemView.findViewById(R.id.newboard_tab_scroll).setVisibility(View.GONE);
            itemView.findViewById(R.id.newboard_segment_view).setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new TagsScrollListener(this));
        }
    }

    /** One column per tag group. */
    class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BoardHotLabelInfo> groups = new ArrayList<>();

        void setGroups(List<BoardHotLabelInfo> list) {
            groups.clear();
            groups.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setLayoutParams(new RecyclerView.LayoutParams(NetworkUtils.getScreenSize().first / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(column) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout column = (LinearLayout) holder.itemView;
            column.removeAllViews();
            List<BoardHotLabelInfo.LabelInfo> tags = groups.get(position).getTags();
            if (tags == null) {
                return;
            }
            int pad = NetworkUtils.dip2px(8);
            for (final BoardHotLabelInfo.LabelInfo tag : tags) {
                TextView text = new TextView(column.getContext());
                text.setText(tag.getName());
                text.setPadding(pad, pad, pad, pad);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTag(tag);
                    }
                });
                column.addView(text);
            }
        }
    }
}
