/*
 * Binds a ranked board item as a titled three-column grid of books with a "more" button. Each view
 * holder sets up a GridLayoutManager, a spacing decoration and an empty adapter when it is
 * created. Each bind then builds a fresh NewBoardBooksAdapter for the item's books and reports a
 * view event. The binder's newBoardBooksAdapter field is shared by all holders and just points at
 * whichever adapter was created last.
 */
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
import com.ixneren.reader.ui.util.FontUtils;
import com.ixneren.reader.ui.view.widget.SuperTextView;
import com.ixneren.reader.util.SensorsTracker;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.List;

/**
 * desc  : 榜单2*3 Item
 */
public class TwoMulityThreeViewBinder extends ItemViewBinder<NewBoardBaseInfo, TwoMulityThreeViewBinder.TwoMulityThreeViewHolder> {
    private static final String TYPE = "榜单2*3";
    private static final String TAG = "TwoMulityThreeViewBinder";
    Context mContext;
    private int mChannel = -1;
    String pageNamme;
    private NewBoardBooksAdapter newBoardBooksAdapter;

    public TwoMulityThreeViewBinder(Context mContext, int channel, String pageName) {
        this.mContext = mContext;
        mChannel = channel;
        pageNamme = pageName;
    }

    @Override
    protected void onBindViewHolder(@NonNull TwoMulityThreeViewHolder holder, @NonNull NewBoardBaseInfo book) {
        // Items with null data are hidden rather than removed, so they keep their place in the
        // outer list.
        if (book.getData() != null ) {
            holder.itemView.setVisibility(View.VISIBLE);
            FontUtils.applyTitleStyle(holder.title);
            holder.title.setVisibility(TextUtils.isEmpty(book.getName()) ? View.GONE : View.VISIBLE);
            // This call comes after the empty-name check, so visibility ends up decided by
            // isShowTitle alone; true hides the title.
            holder.title.setVisibility(book.isShowTitle() ? View.GONE : View.VISIBLE);
            holder.title.setText(TextUtils.isEmpty(book.getName()) ? "" : book.getName());

            // Unchecked cast: a non-List data object throws ClassCastException here.
            List<BoardBookInfo> binfo = (List<BoardBookInfo>) book.getData();
            // A null or empty list keeps whatever adapter the holder already has.
            if (binfo != null && binfo.size() > 0) {
                newBoardBooksAdapter = new NewBoardBooksAdapter(mContext,mChannel,pageNamme, "榜单2*3");
                newBoardBooksAdapter.setPosts(binfo);
                holder.recyclerView.setAdapter(newBoardBooksAdapter);
            }

            // The listener is replaced on every bind, so it always refers to the current item.
            holder.moreButton.setOnClickListener(new TwoMulityThreeMoreClickListener(this,book));
            SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", "" + book.getId(), book.getName(), new String[]{"榜单2*3",pageNamme});
        }else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected TwoMulityThreeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TwoMulityThreeViewHolder(inflater.inflate(R.layout.newboard_twomulitythree_item, parent, false));
    }

    /**
     * Inner class, so its constructor can read the binder's mContext, mChannel and pageNamme.
     */
    class TwoMulityThreeViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private TextView title;
        @NonNull
        private RecyclerView recyclerView;
        @NonNull
        private SuperTextView moreButton;

        TwoMulityThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_board_title);
            recyclerView = itemView.findViewById(R.id.newboard_recyclerView);
            moreButton =  itemView.findViewById(R.id.tv_look_more);

            // The layout manager and decoration are set once per holder here, not on bind, so
            // decorations do not stack when the holder is rebound.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            newBoardBooksAdapter = new NewBoardBooksAdapter(mContext,mChannel,pageNamme, "榜单2*3");
            recyclerView.setAdapter(newBoardBooksAdapter);
            recyclerView.addItemDecoration(new TwoMulityThreeSpacingDecoration(this,TwoMulityThreeViewBinder.this));
        }
    }


}
